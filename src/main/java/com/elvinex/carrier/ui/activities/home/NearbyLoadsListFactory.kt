/*
 * Each call returns a new, empty, mutable list for holding map markers.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.model.Marker

internal object NearbyLoadsListFactory: Function0<ArrayList<Marker>> {

    override fun invoke(): ArrayList<Marker> =  ArrayList()

}
