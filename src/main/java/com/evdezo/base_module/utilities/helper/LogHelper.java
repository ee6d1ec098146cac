package com.evdezo.base_module.utilities.helper;

import android.app.Activity;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Logs to Logcat, reports handled failures to Crashlytics, and sends screen events to Facebook App
 * Events.
 */
public class LogHelper {

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /**
     * Records a failure the app handled, so it shows in crash reports without a crash.
     */
    public static void logNonFatalException(Throwable throwable) {
        Log.w("NonFatal", throwable);
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException noFirebaseApp) {
            // Firebase is not set up in this process: Logcat has it.
        }
    }

    public static void fabricAndFacebookEvents(Activity activity, String eventName) {
        AppEventsLogger.newLogger(activity).logEvent(eventName);
    }
}
