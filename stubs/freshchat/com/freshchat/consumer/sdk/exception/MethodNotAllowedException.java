/* Stand-in for the Freshchat SDK (chat-support service, not served by any registry). */
package com.freshchat.consumer.sdk.exception;

/** Checked exception the user calls declare. */
public class MethodNotAllowedException extends Exception {

    public MethodNotAllowedException(String message) {
        super(message);
    }
}
