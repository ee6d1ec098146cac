/*
 * Declares the contract that gives the registration screen a listener for completed carrier
 * registrations.
 */
package com.elvinex.carrier.injection.screen.registeration

import com.evdezo.base_module.registration.OnCarrierUserRegisteredListener

interface CarrierRegistrationScreenInjector {

    fun provideOnCarrierRegisteredListener(): OnCarrierUserRegisteredListener
}
