/*
 * Picks the terms-screen behavior that matches the persona reported by the activity-level
 * injector, and hands it out through provideBehavior.
 */
package com.elvinex.carrier.injection.screen.terms

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.evdezo.base_module.utilities.enums.EnumPersonaType

class TermAndConditionScreenInjectorImpl(
    private val activityLevelInjector: ActivityLevelInjector
) : TermAndConditionScreenInjector {

    /**
     * Resolved once, on the first provideBehavior call, so a later persona change is not seen; the
     * when has no else branch, so each persona value needs its own case.
     */
    private val behavior: TermAndConditionScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> carrierScreenBehavior
            EnumPersonaType.PARTNER -> partnerScreenBehavior
            EnumPersonaType.GUEST -> preLoginScreenBehavior
        }
    }

    override fun provideBehavior() = behavior

    /* Private methods */
    private val carrierScreenBehavior: CarrierTermAndConditionScreenBehavior
        get() = CarrierTermAndConditionScreenBehavior()
    private val partnerScreenBehavior: PartnerTermAndConditionScreenBehavior
        get() = PartnerTermAndConditionScreenBehavior()
    private val preLoginScreenBehavior: GuestTermAndConditionScreenBehavior
        get() = GuestTermAndConditionScreenBehavior()
}
