/* Stand-in for Fast Android Networking (HTTP client, not served by any registry): only the members the app calls. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseListener {

    void onResponse(Response response);

    void onError(ANError error);
}
