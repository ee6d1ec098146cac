/*
 * Stand-in for the Freshchat SDK (chat-support service, not served by any registry): a plain
 * replacement that lets the app run. It keeps the user and sent messages in memory; no chat
 * server is reached and showConversations starts no screen. The unread count is the chat pushes
 * received since conversations were last shown; each change is broadcast locally
 * (FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED), as the SDK does.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Freshchat {

    private static final String TAG = "Freshchat";
    /** Chat pushes carry this value under the data key "source". */
    private static final String PUSH_SOURCE = "freshchat";
    public static final String FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED = "com.freshchat.consumer.sdk.actions.UnreadCount";

    private static Freshchat instance;

    private final List<FreshchatMessage> sentMessages = new ArrayList<>();
    private final List<Map<String, String>> receivedPushes = new ArrayList<>();
    private int seenPushes;
    private FreshchatUser user = new FreshchatUser();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void setPushRegistrationToken(String token) {
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        this.user = user;
    }

    /**
     * Ties the user to the app's account id. A known restore id is kept; otherwise a new one is
     * given, as the chat service would for a first conversation.
     */
    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        user.setRestoreId(restoreId != null && !restoreId.isEmpty() ? restoreId : UUID.randomUUID().toString());
    }

    public void setNotificationConfig(FreshchatNotificationConfig config) {
    }

    public static void notifyAppLocaleChange(Context context) {
    }

    public static void showConversations(Context context) {
        Log.i(TAG, "Conversations requested; the stand-in has no chat screen");
        getInstance(context).seenPushes = getInstance(context).receivedPushes.size();
        unreadCountChanged(context);
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, receivedPushes.size() - seenPushes);
    }

    private static void unreadCountChanged(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED));
    }

    public static void sendMessage(Context context, FreshchatMessage message) {
        getInstance(context).sentMessages.add(message);
    }

    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return PUSH_SOURCE.equals(remoteMessage.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        getInstance(context).receivedPushes.add(remoteMessage.getData());
        unreadCountChanged(context);
    }
}
