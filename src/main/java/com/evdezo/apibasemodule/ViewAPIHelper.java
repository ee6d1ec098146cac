package com.evdezo.apibasemodule;

/**
 * Receives the result of an APIHelper request, tagged with the caller's API code. A body that is
 * HTML, a non-2xx status and a network error (status 500) all arrive as a failure.
 */
public interface ViewAPIHelper {
    void onSuccess(String response, int APICode);

    void onFailure(int responseCode, int APICode);
}
