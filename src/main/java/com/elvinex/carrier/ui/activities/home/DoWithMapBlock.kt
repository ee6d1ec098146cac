/*
 * Wraps a lambda over the map as a named function class; invoking it only runs the lambda with the
 * given map.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.GoogleMap

internal class DoWithMapBlock(
    private val block: (GoogleMap) -> Unit) : Function1<GoogleMap, Unit> {
    override fun invoke(map: GoogleMap) {
        block(map)
    }
}
