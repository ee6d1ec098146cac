/*
 * Supplies the home map screen with a controller for directions updates.
 */
package com.elvinex.carrier.injection.screen.home.home_map

import com.elvinex.carrier.services.directions.DirectionsUpdateController

interface HomeMapScreenInjector {
    fun provideDirectionsUpdateController(): DirectionsUpdateController
}
