/*
 * Defines fixed event-name strings, grouped as in-app update dialog events and push notification
 * events, for callers that report or match events by name.
 */
package com.evdezo.base_module.utilities.constants;

public interface BaseConstantEvents {
    /**
     * In-app updates dialog
     */
    String ViewInAppUpdatesDialogEvent = "View In-App Updates Dialog";
    String ClickOnUpdateEvent = "Click on Update App from dialog";

    /*
      Push notifications
      */
    String ReceiveNotification = "Receive Notification";
    String OpenNotification = "Open Notification";
}
