package com.elvinex.carrier.services

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.elvinex.carrier.R
import com.elvinex.carrier.presenter.PresenterUpdateLocation
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.carrier.utilities.helper.NotificationHelper
import com.elvinex.carrier.view.ViewUpdateLocation

/**
 * Sends the device's location more often, before pickup and after the trip, while the carrier may
 * stand still (LocationHelper then gets no new fix): the last accepted location goes to the
 * tracking service at once and then every [INTERVAL_MILLIS], one point at a time. It runs in the
 * foreground, as a service started with startForegroundService must.
 */
class FrequentUpdateLocationService : Service(), ViewUpdateLocation {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var presenter: PresenterUpdateLocation
    private val send = object : Runnable {
        override fun run() {
            LocationHelper.getInstance().lastKnownLocation?.let { location: Location -> presenter.updateLocation(location) }
            handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, NotificationHelper(this).ongoingNotification(getString(R.string.tracking_notification)))
        presenter = PresenterUpdateLocation(this, this)
        LocationHelper.getInstance().start()
        handler.post(send)
    }

    override fun updateLocationSuccess(locationsCount: Int) {}

    override fun updateLocationFailed() {}

    override fun onDestroy() {
        handler.removeCallbacks(send)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val NOTIFICATION_ID = 1002
        const val INTERVAL_MILLIS = 60_000L
    }
}
