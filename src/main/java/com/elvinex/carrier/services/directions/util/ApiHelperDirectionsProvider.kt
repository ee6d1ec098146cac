/*
 * Adapts the callback-based APIHelper directions request into a suspending DirectionsProvider: the
 * coroutine waits until the ViewMapsDirections callback fires, then resumes with the route.
 */
package com.elvinex.carrier.services.directions.util

import com.google.android.gms.maps.model.LatLng
import com.google.maps.model.DirectionsResult
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.view.ViewMapsDirections
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ApiHelperDirectionsProvider(private val apiHelper: APIHelper) : DirectionsProvider {

    override suspend fun getDirections(from: LatLng, to: LatLng): DirectionsResult = suspendCoroutine { cont ->
        apiHelper.getGoogleMapsDirections(from, to, object : ViewMapsDirections {
            override fun OnDirectionResult(result: DirectionsResult?) {
                // A null result resumes the coroutine with a NullPointerException, so callers get
                // a failure instead of a null route.
                result?.also {
                    cont.resume(it)
                } ?: cont.resumeWithException(NullPointerException("Null directions api results"))
            }
        })
    }
}
