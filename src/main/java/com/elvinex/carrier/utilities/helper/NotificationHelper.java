package com.elvinex.carrier.utilities.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elvinex.carrier.R;
import com.elvinex.carrier.ui.activities.splash.ActivitySplash;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows push messages as notifications. A tap opens the splash screen, which routes by the
 * "deep-link" extra when there is one; a browser link opens the link itself. The message's
 * metadata travels as the "metadata" extra.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "carrier_notifications";

    private final Context context;
    private int notificationId = 0;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void generateNotification(String title, String body, Map<String, String> metadata) {
        generateNotification(title, body, null, metadata);
    }

    public void generateNotification(String title, String body, String deepLink, Map<String, String> metadata) {
        Intent intent = new Intent(context, ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (deepLink != null) intent.putExtra("deep-link", deepLink);
        if (metadata != null) intent.putExtra("metadata", new HashMap<>(metadata));
        notify(title, body, intent);
    }

    public void generateNotification(String title, String body, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(title, body, intent);
    }

    private void notify(String title, String body, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        int id = ++notificationId;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
