/*
 * Receives push messages and token refreshes and turns them into local notifications or into
 * starting and stopping location tracking. For the carrier persona, each service creation and each
 * message also polls a tracking-status endpoint whose answer can start or stop tracking on its
 * own. Freshchat messages go to Freshchat. Other messages are routed by payload shape: title and
 * body in data, a notification block, and mp_ keys. The start and stop paths share state through
 * preferenceHelper, where they write the transaction key and shift status.
 */
package com.elvinex.carrier.fcm;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvinex.carrier.R;
import com.elvinex.carrier.services.FloatingWidgetService;
import com.elvinex.carrier.services.FrequentUpdateLocationService;
import com.elvinex.carrier.services.UpdateLocationService;
import com.elvinex.carrier.ui.activities.splash.ActivitySplash;
import com.elvinex.carrier.utilities.enums.EnumNotificationType;
import com.elvinex.carrier.utilities.helper.LocationHelper;
import com.elvinex.carrier.utilities.helper.LogHelper;
import com.elvinex.carrier.utilities.helper.NotificationHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.evdezo.apibasemodule.APIHelper;
import com.evdezo.apibasemodule.ApiCallback;
import com.evdezo.base_module.utilities.enums.EnumAppName;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.base_module.utilities.utilities_helper.NotificationUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceFirebaseMessaging extends FirebaseMessagingService {

    /**
     * The runtime class name is used, so a subclass logs under its own name.
     */
    protected String TAG = this.getClass().getSimpleName();
    private PreferenceHelper preferenceHelper;
    private NotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both helpers are created here before any callback runs. onNewToken and onMessageReceived
        // dereference them without further checks, except for the notificationHelper guard below.
        preferenceHelper = new PreferenceHelper(this);
        notificationHelper = new NotificationHelper(this);
        if (preferenceHelper.getAppName().getPersonaType() == EnumPersonaType.CARRIER)
            getNotificationStatus();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogHelper.info(TAG, "Refreshed token");
        // The token is saved locally and also registered with Freshchat so its pushes reach this
        // device.
        preferenceHelper.putDeviceToken(s);
        Freshchat.getInstance(this).setPushRegistrationToken( s );
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        LogHelper.info(TAG, "Data: " + remoteMessage.getData());

        // Every received message triggers a status poll as well, whatever it contains, so tracking
        // can be resynced by any push.
        if (preferenceHelper.getAppName().getPersonaType() == EnumPersonaType.CARRIER)
            getNotificationStatus();

        // Freshchat messages are handled entirely by Freshchat, and the early return keeps them
        // out of the app's own routing below.
        if( Freshchat.isFreshchatNotification( remoteMessage ) ){
            Freshchat.handleFcmMessage( this, remoteMessage );
            FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                    .setNotificationSoundEnabled(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .launchActivityOnFinish(ActivitySplash.class.getName())
                    .setImportance(NotificationManager.IMPORTANCE_MAX)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);
            return;
        } else if (notificationHelper == null)
            return ;


        // A message with data is routed here. A message that has only a notification block is
        // handled after this block.
        if (hasDataPayload(remoteMessage)) {
            LogHelper.info(TAG, "Message data payload: " + remoteMessage.getData());
            // The deep-link value may be absent; in that case null is passed through to the
            // notification helper.
            String deepLink = remoteMessage.getData().get("deep-link");

            // A title and a body inside data mark a data-style notification whose TemplateKey can
            // turn it into a tracking command instead of a visible notification.
            if (hasNotificationInDataPayload(remoteMessage)) {
                Map<String, String> metaOptional = NotificationUtils.getMetadataOrNull(remoteMessage.getData());
                // When getMetadataOrNull yields null, getNotificationType returns Default, so the
                // message falls to the default branch and is shown.
                EnumNotificationType notificationType = getNotificationType(metaOptional, "TemplateKey");
                switch (notificationType) {
                    case StartTrackingService:
                    case StopTrackingService:
                        handleTrackingNotification(notificationType, metaOptional);
                        break;
                    default:
                        createNotificationData(remoteMessage, deepLink);
                        break;
                }
            } else if (hasNotificationPayload(remoteMessage)) {
                handleStartServiceNotification(remoteMessage.getData());
                createNotification(remoteMessage, deepLink);
            }

            // This check is independent of the branches above, so one message can both start
            // tracking or show a notification there and produce another notification here.
            if (hasMixPanelNotificationPayload(remoteMessage)) {
                generateMixPanelNotification(remoteMessage);
            }
        }

        if (hasNotificationPayload(remoteMessage)) {
            // Messages with data were already shown above; this covers notification-only messages,
            // which have no deep link.
            if (!hasDataPayload(remoteMessage))
                createNotification(remoteMessage);
        }
    }

    private boolean hasDataPayload(RemoteMessage remoteMessage) {
        return remoteMessage.getData().size() > 0;
    }

    private boolean hasNotificationPayload(RemoteMessage remoteMessage) {
        return remoteMessage.getNotification() != null;
    }

    private boolean hasNotificationInDataPayload(RemoteMessage remoteMessage) {
        return remoteMessage.getData().get("title") != null && remoteMessage.getData().get("body") != null;
    }

    private EnumNotificationType getNotificationType(Map<String, String> metadata, String keyName) {
        return metadata == null ? EnumNotificationType.Default : EnumNotificationType.fromKey(metadata.get(keyName));
    }

    /**
     * Clears the transaction key and marks the shift COMPLETED before stopping the three services
     * started by the start path.
     */
    private void handleStopServiceNotification() {
        preferenceHelper.putTransactionKey(null);
        preferenceHelper.putShiftStatus(EnumShipmentStatus.COMPLETED);
        stopService(new Intent(this, FrequentUpdateLocationService.class));
        stopService(new Intent(this, UpdateLocationService.class));
        stopService(new Intent(this, FloatingWidgetService.class));
    }

    /**
     * The key is accepted in either capitalisation, with TransactionKey checked first. For
     * example, {"transactionKey":"T1"} misses the first lookup and stores "T1". If neither key is
     * present, null is stored.
     */
    private void handleStartServiceNotification(Map<String, String> metadata) {
        if (preferenceHelper.getAppName().getPersonaType() != EnumPersonaType.CARRIER) {
            return;
        }
        String transactionKey = metadata.get("TransactionKey");
        if (transactionKey == null) transactionKey = metadata.get("transactionKey");
        preferenceHelper.putTransactionKey(transactionKey);
        preferenceHelper.putShiftStatus(EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION);
        startFrequentTrackingService();
        startFloatingWidgetService();
        // From Android O, a service started from the background must go through
        // startForegroundService, and that service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, UpdateLocationService.class));
        } else {
            startService(new Intent(this, UpdateLocationService.class));
        }
    }

    private void startFrequentTrackingService() {
        // The location helper is started before the service that depends on it.
        LocationHelper.getInstance().start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, FrequentUpdateLocationService.class));
        } else {
            startService(new Intent(this, FrequentUpdateLocationService.class));
        }
    }

    private void startFloatingWidgetService() {
        // From Android M, drawing over other apps needs the overlay permission; without it the
        // widget is skipped and tracking still starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }
        startService(new Intent(this, FloatingWidgetService.class));
    }

    private boolean hasMixPanelNotificationPayload(RemoteMessage remoteMessage) {
        return remoteMessage.getData().get("mp_message") != null;
    }

    private void createNotification(RemoteMessage remoteMessage) {
        notificationHelper.generateNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), NotificationUtils.getMetadataOrNull(remoteMessage.getData()));
    }

    private void createNotification(RemoteMessage remoteMessage, String deepLink) {
        // Logs the notification body under the tag "Remote" before showing it.
        LogHelper.info("Remote", remoteMessage.getNotification().getBody());
        notificationHelper.generateNotification(
                remoteMessage.getNotification().getTitle(),
                remoteMessage.getNotification().getBody(),
                deepLink,
                NotificationUtils.getMetadataOrNull(remoteMessage.getData()));
    }

    private void createNotificationData(RemoteMessage remoteMessage, String deepLink) {
        notificationHelper.generateNotification(
                remoteMessage.getData().get("title"),
                remoteMessage.getData().get("body"),
                deepLink,
                NotificationUtils.getMetadataOrNull(remoteMessage.getData()));
    }

    private void generateMixPanelNotification(RemoteMessage remoteMessage) {
        // mp_ messages also start tracking for carriers, just as notification payloads do.
        handleStartServiceNotification(remoteMessage.getData());
        if (remoteMessage.getData().containsKey("mp_ontap")) {
            // mp_ontap holds a JSON object of string pairs. When its type is browser, the
            // notification opens the given uri instead of carrying metadata.
            Map<String, String> opts = new Gson().fromJson(remoteMessage.getData().get("mp_ontap"),
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());

            if (opts.get("type").equals("browser")) {
                Uri uri = Uri.parse(opts.get("uri"));
                notificationHelper.generateNotification(
                        remoteMessage.getData().get("mp_title"),
                        remoteMessage.getData().get("mp_message"),
                        uri);
                return;
            }
        }

        // This is reached when there is no mp_ontap or its type is not browser, and it shows a
        // plain notification with the message metadata.
        notificationHelper.generateNotification(
                remoteMessage.getData().get("mp_title"),
                remoteMessage.getData().get("mp_message"),
                NotificationUtils.getMetadataOrNull(remoteMessage.getData()));
    }

    /**
     * Only the two tracking types have an effect; any other type is ignored.
     */
    private void handleTrackingNotification(EnumNotificationType notificationType, Map<String, String> data) {
        switch (notificationType) {
            case StartTrackingService:
                handleStartServiceNotification(data);
                break;
            case StopTrackingService:
                handleStopServiceNotification();
                break;
        }
    }


    private void getNotificationStatus() {
        // The poll is skipped when no authorization or account key is stored, for example before
        // sign-in.
        if (preferenceHelper.getBaseAuthorization() == null || preferenceHelper.getBaseAuthorization().getAccountKey() == null)
            return;

        APIHelper helper = new APIHelper(this, EnumAppName.Carrier.name());
        HashMap<String, Object> auths = new HashMap<>();
        auths.put("AccountKey", preferenceHelper.getBaseAuthorization().getAccountKey());

        // Posts the account key as form data; the 0 is the action code that the callback receives
        // back.
        helper.postFormData(auths, "https://tracking.service.example/api/tracking/GetTrackingNotificationStatusByAccountKey", 0, new ApiCallback() {
            @Override
            public void onSuccess(String response, int responseHeader, int action) {
                // The response is read as a flat string map. Its key is the lower-case
                // "templateKey", unlike the "TemplateKey" found in push metadata.
                Map<String, String> meta = new Gson().fromJson(response, new TypeToken<Map<String, String>>() {
                }.getType());
                EnumNotificationType notificationType = getNotificationType(meta, "templateKey");
                // The whole response map is passed as metadata, so the transaction key for a start
                // command is read from the server response.
                if (notificationType == EnumNotificationType.StartTrackingService || notificationType == EnumNotificationType.StopTrackingService)
                    handleTrackingNotification(notificationType, meta);
            }

            @Override
            public void onFailure(int responseHeader, int action) {
            }
        });
    }
}
