package com.elvinex.carrier.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Shows the trip's floating widget over other apps (its job comes with a later issue; for now it only runs).
 */
class FloatingWidgetService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
