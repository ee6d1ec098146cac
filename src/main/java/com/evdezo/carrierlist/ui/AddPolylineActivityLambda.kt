/*
 * Runs on the activity's UI thread, decodes the encoded overview polyline of the first route in a
 * directions result into map coordinates, and passes them to AddPolylineMapLambda through
 * doWithMap on the fragment's map.
 */
package com.evdezo.carrierlist.ui

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.model.DirectionsResult
import com.evdezo.carrierlist.utilities.doWithMap

internal class AddPolylineActivityLambda(
    private val results: DirectionsResult?,
    private val fragment: CarriersMapFragment
) : (AppCompatActivity) -> Unit {
    override fun invoke(it: AppCompatActivity) {
        it.runOnUiThread {
            // A null result, or a result with no routes, draws nothing.
            results?.let {
                if (it.routes.isNotEmpty()) {
                    val decodedPath: List<LatLng> =
                        PolyUtil.decode(it.routes[0].overviewPolyline.encodedPath)

                    fragment.gMap.doWithMap(fragment.mapContinuations, AddPolylineMapLambda(fragment, decodedPath))
                }
            }
        }

    }
}
