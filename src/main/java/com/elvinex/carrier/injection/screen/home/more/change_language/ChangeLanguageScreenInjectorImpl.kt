/*
 * Builds and caches the change-language screen behavior, choosing a variant from the persona type
 * that the activity-level injector reports. The choice is made lazily on the first provideBehavior
 * call, so the persona is read at that moment rather than at construction. Both variants receive
 * the same flavor flag, preference helper and navigation helper; only the carrier-or-guest variant
 * also gets the user.
 */
package com.elvinex.carrier.injection.screen.home.more.change_language

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.injection.screen.home.more.change_language.behavior.CarrierChangeLanguageScreenBehavior
import com.elvinex.carrier.injection.screen.home.more.change_language.behavior.ChangeLanguageScreenBehavior
import com.elvinex.carrier.injection.screen.home.more.change_language.behavior.PartnerChangeLanguageScreenBehavior
import com.elvinex.carrier.ui.activities.change_language.ActivityChangeLanguage
import com.evdezo.base_module.utilities.enums.EnumPersonaType

class ChangeLanguageScreenInjectorImpl(
    client: ActivityChangeLanguage,
    private val activityLevelInjector: ActivityLevelInjector,
) : ChangeLanguageScreenInjector {

    /**
     * Lazy initialization means every call returns the one instance. The when is used as an
     * expression, so it must stay exhaustive over EnumPersonaType.
     */
    private val behavior: ChangeLanguageScreenBehavior by lazy {

        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER, EnumPersonaType.GUEST -> getCarrierOrGuestBehavior(client)
            EnumPersonaType.PARTNER -> getPartnerBehavior(client)
        }

    }

    override fun provideBehavior(): ChangeLanguageScreenBehavior {
        return behavior
    }

    private fun getPartnerBehavior(client: ActivityChangeLanguage): PartnerChangeLanguageScreenBehavior {
        return PartnerChangeLanguageScreenBehavior(
            client,
            activityLevelInjector.isLogistechFlavor,
            activityLevelInjector.providePreferenceHelper(),
            activityLevelInjector.provideNavigationHelper(client)
        )
    }

    private fun getCarrierOrGuestBehavior(client: ActivityChangeLanguage): CarrierChangeLanguageScreenBehavior {
        // The flavor flag is passed in as the behavior's shouldEndOnBoarding argument.
        return CarrierChangeLanguageScreenBehavior(
            activityLevelInjector.provideUser(),
            client,
            activityLevelInjector.isLogistechFlavor,
            activityLevelInjector.providePreferenceHelper(),
            activityLevelInjector.provideNavigationHelper(client)
        )
    }

}
