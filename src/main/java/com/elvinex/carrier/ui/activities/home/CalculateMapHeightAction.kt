/*
 * Map action that ignores the map it receives and only asks the home fragment to recalculate the
 * map height.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.GoogleMap

internal class CalculateMapHeightAction(private val home: FragmentHome) : Function1<GoogleMap, Unit> {
    override fun invoke(doWithMap: GoogleMap) = home.calculateMapHeight()
}
