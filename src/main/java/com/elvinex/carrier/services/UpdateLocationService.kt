package com.elvinex.carrier.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Sends the device's location while a trip is on its way (the tracking jobs come with a later issue; for now it only runs).
 */
class UpdateLocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
