/*
 * Builds the login behavior for the persona reported by the activity-level injector and pairs each
 * behavior with its navigation use case. Each provideBehavior call creates a new behavior object.
 */
package com.elvinex.carrier.injection.screen.login

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.injection.screen.login.usecase.CarrierNavigateToNextScreenUseCase
import com.elvinex.carrier.injection.screen.login.usecase.PartnerNavigateToNextScreenUseCase
import com.elvinex.carrier.utilities.Utilities
import com.evdezo.base_module.utilities.enums.EnumPersonaType

class LoginScreenInjectorImpl(
    private val activityLevelInjector: ActivityLevelInjector
) : LoginScreenInjector {
    override fun provideBehavior(): LoginScreenBehavior {
        val preference = activityLevelInjector.personaType()
        // The when has no else branch, so adding an EnumPersonaType value breaks compilation until
        // a branch is added here.
        return when (preference) {
            EnumPersonaType.CARRIER -> getCarrierScreenBehavior()
            EnumPersonaType.PARTNER -> getPartnerScreenBehavior()
            EnumPersonaType.GUEST -> getPreLoginBehavior()
        }
    }

    /**
     * The IO-carrier flag is read from the current user when the behavior is built, not when
     * navigation happens.
     */
    private fun getCarrierScreenBehavior() = CarrierLoginScreenBehavior(
        navigationUseCase = CarrierNavigateToNextScreenUseCase(
            isIOCarrier = Utilities.isIOCarrier(activityLevelInjector.provideUser())
        )
    )

    private fun getPartnerScreenBehavior() = PartnerLoginScreenBehavior(
        navigationUseCase = PartnerNavigateToNextScreenUseCase()
    )

    private fun getPreLoginBehavior() = GuestLoginScreenBehavior()
}
