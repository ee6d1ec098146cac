/* Stand-in for the Freshchat SDK (chat-support service, not served by any registry). */
package com.freshchat.consumer.sdk;

/** How chat notifications are shown; kept in memory. */
public class FreshchatNotificationConfig {

    private boolean notificationSoundEnabled;
    private int smallIcon;
    private String activityOnFinish;
    private int importance;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int drawableRes) {
        smallIcon = drawableRes;
        return this;
    }

    /** The activity (class name) to open when the chat screen is closed. */
    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setImportance(int importance) {
        this.importance = importance;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
