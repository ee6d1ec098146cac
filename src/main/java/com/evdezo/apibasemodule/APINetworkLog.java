package com.evdezo.apibasemodule;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Network log lines go to Logcat and, once the app has set Firebase up, to the Crashlytics log
 * that travels with the next report.
 */
public final class APINetworkLog {
    private APINetworkLog() {
    }

    public static void printFirebaseAndLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
        try {
            FirebaseCrashlytics.getInstance().log(tag + ": " + message);
        } catch (IllegalStateException noFirebaseApp) {
            // Firebase is not set up in this process: Logcat has the line.
        }
    }
}
