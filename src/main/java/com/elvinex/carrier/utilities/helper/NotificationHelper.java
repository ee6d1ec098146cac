/*
 * Two overloads build an intent for a push message and hand it to notify. notify makes sure the
 * channel exists, takes the next id, wraps the intent in a PendingIntent and posts the
 * notification. ongoingNotification builds its notification on the same channel but does not post
 * it; the caller must.
 */
package com.elvinex.carrier.utilities.helper;

import android.app.Notification;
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
import com.evdezo.base_module.utilities.constants.Extras;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows push messages as notifications. A tap opens the splash screen, which logs the opening
 * from the title, body and metadata extras and routes by the "deep-link" extra when there is one;
 * a browser link opens the link itself. Also builds the ongoing notification of the tracking
 * services.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "carrier_notifications";

    private final Context context;
    /**
     * Shared by every instance and reset to 0 in each new process. Each posted notification takes
     * the next value, so earlier ones stay on screen.
     */
    private static int notificationId = 0;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void generateNotification(String title, String body, Map<String, String> metadata) {
        generateNotification(title, body, null, metadata);
    }

    public void generateNotification(String title, String body, String deepLink, Map<String, String> metadata) {
        Intent intent = new Intent(context, ActivitySplash.class);
        // CLEAR_TOP removes activities above an existing splash in the task instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (deepLink != null) intent.putExtra("deep-link", deepLink);
        intent.putExtra(Extras.NOTIFICATION_TITLE, title);
        intent.putExtra(Extras.NOTIFICATION_BODY, body);
        // Copied into a HashMap because the extra needs a Serializable value, which Map is not.
        if (metadata != null) intent.putExtra(Extras.NOTIFICATION_META_DATA, new HashMap<>(metadata));
        notify(title, body, intent);
    }

    public void generateNotification(String title, String body, Uri uri) {
        // Opens the uri in whichever app handles ACTION_VIEW, with no extras and without going
        // through the splash screen.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(title, body, intent);
    }

    /** The notification a foreground service shows while it runs; a tap opens the app. */
    public Notification ongoingNotification(String text) {
        createChannel((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent intent = new Intent(context, ActivitySplash.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    private void createChannel(NotificationManager manager) {
        // Channels exist only from API level O. Creating one again under the same id adds no
        // second channel.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    private void notify(String title, String body, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        createChannel(manager);
        // The id is also the request code. Without distinct request codes, pending intents that
        // differ only in extras would match, and FLAG_UPDATE_CURRENT would overwrite an earlier
        // notification's extras with this one's.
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
