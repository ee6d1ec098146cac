package com.evdezo.apibasemodule;

/**
 * Like ViewAPIHelper, with the HTTP status code of a success as well.
 */
public interface ApiCallback {
    void onSuccess(String response, int responseCode, int APICode);

    void onFailure(int responseCode, int APICode);
}
