/*
 * Supplies the registration listener by creating a new OnCarrierRegisteredListenerImpl on every
 * call and keeps no state of its own.
 */
package com.elvinex.carrier.injection.screen.registeration

import com.evdezo.base_module.registration.OnCarrierUserRegisteredListener

class CarrierRegistrationScreenInjectorImpl : CarrierRegistrationScreenInjector {

    override fun provideOnCarrierRegisteredListener(): OnCarrierUserRegisteredListener {
        return OnCarrierRegisteredListenerImpl()
    }
}
