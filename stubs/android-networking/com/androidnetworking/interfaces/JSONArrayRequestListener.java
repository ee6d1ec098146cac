/* Stand-in for Fast Android Networking (HTTP client, not served by any registry): only the members the app calls. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError error);
}
