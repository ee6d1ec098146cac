package com.elvinex.carrier.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Sends the device's location more often while the carrier is at a stop (the tracking jobs come with a later issue; for now it only runs).
 */
class FrequentUpdateLocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
