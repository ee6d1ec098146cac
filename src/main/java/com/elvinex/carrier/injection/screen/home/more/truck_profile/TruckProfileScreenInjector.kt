/*
 * Supplies the behavior that a truck profile screen should use.
 */
package com.elvinex.carrier.injection.screen.home.more.truck_profile

interface TruckProfileScreenInjector {

    // region methods

    fun provideBehavior(): TruckProfileScreenBehavior

    // endregion
}
