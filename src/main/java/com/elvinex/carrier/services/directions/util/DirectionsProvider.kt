/*
 * Declares a suspending lookup of a route between two map coordinates.
 */
package com.elvinex.carrier.services.directions.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.model.DirectionsResult

interface DirectionsProvider {

    suspend fun getDirections(from: LatLng, to: LatLng): DirectionsResult
}
