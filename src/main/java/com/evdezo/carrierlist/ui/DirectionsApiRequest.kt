/*
 * Wraps a Google Maps Directions request. The builder calls set an optional traffic model and
 * departure time and the travel mode (driving by default). await sends the request and blocks
 * until the answer comes, then reports through one callback on the same thread.
 */
package com.evdezo.carrierlist.ui

import com.evdezo.apibasemodule.helpers.maps.MapsDirectionsHelper
import com.google.android.gms.maps.model.LatLng
import com.google.maps.DirectionsApi
import com.google.maps.model.DirectionsResult
import com.google.maps.model.TrafficModel
import com.google.maps.model.TravelMode
import org.joda.time.DateTime

/**
 * A Directions API request between two map points, built step by step; await hands the route, or
 * the error, to its callback on the calling thread.
 */
class DirectionsApiRequest(private val origin: LatLng, private val destination: LatLng) {
    private var trafficModel: TrafficModel? = null
    private var departureTime: DateTime? = null
    private var mode = TravelMode.DRIVING

    fun trafficModel(trafficModel: TrafficModel) = apply { this.trafficModel = trafficModel }

    /**
     * The time is taken when this is called, not when await sends the request.
     */
    fun departureTimeNow() = apply { departureTime = DateTime() }

    fun mode(mode: TravelMode) = apply { this.mode = mode }

    fun await(callback: (Throwable?, DirectionsResult?) -> Unit) {
        val result = try {
            // The traffic model and the departure time are added only when they were set. The API
            // key is set on the shared context on every call.
            DirectionsApi.newRequest(MapsDirectionsHelper.geoApiContext.setApiKey(MapsDirectionsHelper.apiKey)).mode(mode)
                .origin(com.google.maps.model.LatLng(origin.latitude, origin.longitude))
                .destination(com.google.maps.model.LatLng(destination.latitude, destination.longitude))
                .apply { departureTime?.let { departureTime(it) } }
                .apply { trafficModel?.let { trafficModel(it) } }
                .await()
        } catch (e: Exception) {
            // The callback is called exactly once: here with the error and a null result, and
            // below with the result and a null error. The return keeps the success call from also
            // running.
            callback(e, null)
            return
        }
        callback(null, result)
    }
}
