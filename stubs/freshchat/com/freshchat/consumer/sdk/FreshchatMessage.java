/* Stand-in for the Freshchat SDK (chat-support service, not served by any registry). */
package com.freshchat.consumer.sdk;

/** A message the user sends to support, under a tag that names its topic. */
public class FreshchatMessage {

    private String tag;
    private String message;

    public FreshchatMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }

}
