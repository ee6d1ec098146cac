/*
 * Holds the expiry callback and the parcelable expirable item that callback receives.
 */
package com.evdezo.base_module.components.text_views.timer.controller

import android.os.Parcelable

object TimerContract {
    interface OnExpiredListener {
        fun onExpired(expirable: Expirable)
    }

    interface Expirable : Parcelable {
        var isExpired: Boolean
    }
}
