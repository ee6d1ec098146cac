/* Stand-in for the Freshchat SDK (see Freshchat.java): the answer of getUnreadCountAsync. */
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
