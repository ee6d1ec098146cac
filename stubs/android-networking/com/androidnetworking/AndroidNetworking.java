/* Stand-in for Fast Android Networking (HTTP client, not served by any registry): only the members the app calls. */
package com.androidnetworking;

import okhttp3.OkHttpClient;

/** Starts requests; OkHttp does the HTTP work. */
public class AndroidNetworking {

    static final OkHttpClient CLIENT = new OkHttpClient();

    private AndroidNetworking() {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
