/* Stand-in for Fast Android Networking (HTTP client, not served by any registry): only the members the app calls. */
package com.androidnetworking.error;

/** A failed request: no response came (with the cause), or the server answered with an error status. */
public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(int httpStatus, String responseBody) {
        super("HTTP " + httpStatus + ": " + responseBody);
    }
}
