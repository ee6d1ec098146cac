/*
 * Camera callback that nudges the map after an animation finishes.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

internal class BoundariesCameraCallback(
    private val doWithMap: GoogleMap,
    private val home: FragmentHome
) : GoogleMap.CancelableCallback {
    /**
     * Scrolls the camera by minus the measured pixel height of the geofence message layout, so the
     * framed area is offset to make room for it; an unmeasured layout has height 0 and nothing
     * moves.
     */
    override fun onFinish() {
        doWithMap.animateCamera(
            CameraUpdateFactory.scrollBy(
                0f,
                -home.binding.layoutGeofenceMessage.root.measuredHeight.toFloat()
            )
        )
    }

    /**
     * Cancellation is ignored, so the offset is applied only when the animation completes.
     */
    override fun onCancel() {
    }
}
