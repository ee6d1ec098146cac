package com.evdezo.apibasemodule.helpers.maps

import com.evdezo.apibasemodule.APINetworkLog
import com.google.android.gms.maps.model.LatLng
import com.google.maps.DirectionsApi
import com.google.maps.GeoApiContext
import com.google.maps.PendingResult
import com.google.maps.model.DirectionsResult
import com.google.maps.model.TravelMode
import org.joda.time.DateTime

class MapsDirectionsHelper {
    /**
     * Asks Google's Directions API for a driving route departing now. onResult runs on the
     * client's background thread, and only for a route; a failure is logged.
     */
    fun getGoogleMapsDirections(from: LatLng, to: LatLng, apiKey: String, onResult: (DirectionsResult) -> Unit) {
        DirectionsApi.newRequest(geoApiContext.setApiKey(apiKey)).mode(TravelMode.DRIVING)
            .origin(com.google.maps.model.LatLng(from.latitude, from.longitude))
            .destination(com.google.maps.model.LatLng(to.latitude, to.longitude))
            .departureTime(DateTime())
            .setCallback(object : PendingResult.Callback<DirectionsResult> {
                override fun onResult(result: DirectionsResult) = onResult(result)

                override fun onFailure(e: Throwable) = APINetworkLog.printFirebaseAndLog("Directions", e.message)
            })
    }

    companion object {
        /** One context for the app's Directions calls, so they share its connection pool and threads. */
        val geoApiContext by lazy { GeoApiContext() }

        /** The Maps key of the Directions calls: the app's manifest meta-data com.google.android.geo.API_KEY, set at its start. */
        @JvmStatic
        lateinit var apiKey: String
    }
}
