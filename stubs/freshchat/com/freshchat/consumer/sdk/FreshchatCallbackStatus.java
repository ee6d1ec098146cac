/* Stand-in for the Freshchat SDK (see Freshchat.java): how an asynchronous call ended. */
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS,
    STATUS_ERROR
}
