package com.elvinex.carrier.services

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.elvinex.carrier.R
import com.elvinex.carrier.model.LocationsQueue
import com.elvinex.carrier.presenter.PresenterUpdateLocation
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.carrier.utilities.helper.NotificationHelper
import com.elvinex.carrier.view.ViewLocationReceived
import com.elvinex.carrier.view.ViewUpdateLocation
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Sends the device's location while a trip is on its way: each location LocationHelper accepts is
 * queued (LocationsQueue), and the queue goes to the tracking service in batches of at most 30
 * points (PresenterUpdateLocation), the next batch once the last is confirmed; points the service
 * did not take stay queued for the next location. It runs in the foreground, as a service started
 * with startForegroundService must.
 */
class UpdateLocationService : Service(), ViewLocationReceived, ViewUpdateLocation, LocationsQueue.RefilledListener {
    private val main = Handler(Looper.getMainLooper())
    private lateinit var presenter: PresenterUpdateLocation
    private var uploading = false

    override fun onCreate() {
        super.onCreate()
        startForeground(NOTIFICATION_ID, NotificationHelper(this).ongoingNotification(getString(R.string.tracking_notification)))
        presenter = PresenterUpdateLocation(this, this)
        LocationsQueue.getInstance().addRefilledListener(this)
        LocationHelper.getInstance().addOnLocationReceivedListener(this)
        LocationHelper.getInstance().start()
    }

    override fun onLocationReceived(location: Location?) {
        if (location != null) LocationsQueue.getInstance().add(location)
    }

    override fun onGPSTaskFailure(resolvableApiException: ResolvableApiException?) {}

    override fun onRefilled() = upload()

    private fun upload() {
        if (uploading || LocationsQueue.getInstance().isEmpty) return
        uploading = true
        presenter.updateMultipleLocations()
    }

    // The answers come on the network's thread; the queue is read again on the main one.
    override fun updateLocationSuccess(locationsCount: Int) {
        main.post { uploading = false; if (locationsCount > 0) upload() }
    }

    override fun updateLocationFailed() {
        main.post { uploading = false }
    }

    override fun onDestroy() {
        LocationHelper.getInstance().removeOnLocationReceivedListener(this)
        LocationsQueue.getInstance().removeRefilledListener(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val NOTIFICATION_ID = 1001
    }
}
