/*
 * Static logging and analytics wrappers: Logcat output gated by a debug switch, Crashlytics
 * breadcrumbs and user keys, and Facebook app events.
 */
package com.elvinex.carrier.utilities.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evdezo.identity_module.model.User;

public class LogHelper {

    /**
     * While this is false, error, info and warn write nothing to Logcat, so printFirebaseAndLog's
     * info call is silent too and only Crashlytics gets the message.
     */
    private final static boolean isDebug = false;

    public static void error(String tag, String message) {
        if (isDebug) {
            Log.e(tag, message);
        }

    }

    public static void printFirebaseAndLog(String tag, String message) {
        // Example: tag "Sync" and message "done" become "Sync ==> done" before they are sent.
        message = tag + " ==> " + message;
        info("Firebase_Log", message);
        FirebaseCrashlytics.getInstance().log(message);
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void error(String tag, String message, Throwable throwable) {
    }

    public static void info(String tag, String message) {
        if (isDebug) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (isDebug) {
            Log.w(tag, message);
        }
    }

    public static void logUser(User user) {
        // Tags Crashlytics reports with the account key as the user ID, plus the mobile number and
        // full name as custom keys.
        FirebaseCrashlytics.getInstance().setUserId(user.getAccountKey());
        FirebaseCrashlytics.getInstance().setCustomKey("Mobile Number", user.getMobileNumber());
        FirebaseCrashlytics.getInstance().setCustomKey("Name:", user.getFullName());
    }

    public static void fabricAndFacebookEvents(Activity context, String event) {
        // Each call makes a new AppEventsLogger and sends the event by name only;
        // facebookEventsWithParams also attaches a Bundle of parameters.
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(event);

    }

    public static void fabricAndFacebookEvents(Context context, String event) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(event);

    }

    public static void facebookEventsWithParams(Activity context, String event, Bundle bundle) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(event, bundle);

    }
}
