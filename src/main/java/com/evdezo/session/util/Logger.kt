/*
 * Writes warnings to logcat under the tag "Session".
 */
package com.evdezo.session.util

import android.util.Log

internal fun logWarning(message: String) {
    Log.w("Session", message)
}
