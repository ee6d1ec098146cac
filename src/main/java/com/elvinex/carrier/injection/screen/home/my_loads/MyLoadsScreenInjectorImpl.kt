/*
 * Picks and builds the my-loads behavior for the current persona, taking user, preference and
 * country data from the activity-level injector. The behavior is created lazily on the first
 * provideBehavior call and then reused, so filter state changed on it persists across calls.
 */
package com.elvinex.carrier.injection.screen.home.my_loads

import android.content.Intent
import android.os.Bundle

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.utilities.helper.UserTypeHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel

class MyLoadsScreenInjectorImpl(
    activityIntent: Intent,
    fragArguments: Bundle?,
    private val activityLevelInjector: ActivityLevelInjector
) : MyLoadsScreenInjector {

    /**
     * The persona is read on first access. CARRIER and PARTNER each get their own behavior, while
     * GUEST throws IllegalAccessException; since the lazy value then stays unset, the next access
     * runs this again.
     */
    private val screenBehavior: MyLoadsScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> getCarrierScreenBehavior()
            EnumPersonaType.PARTNER -> getPartnerScreenBehavior(activityIntent, fragArguments)
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    override fun provideBehavior(): MyLoadsScreenBehavior {
        return screenBehavior
    }

    private fun getCarrierScreenBehavior(): CarrierMyLoadsScreenBehavior {
        return CarrierMyLoadsScreenBehavior(
            enumDisplayTransactionsType = EnumDisplayTransactionsType.CarrierShipment,
            shipmentsFilterModel = ShipmentsFilterModel(),
            hasSeenPodPastShipmentsTutorial = hasSeenPODTutorial(),
            countrySupportPODScreen = countrySupportPOD(),
            carrierUser = user()
        )
    }

    private fun getPartnerScreenBehavior(
        activityIntent: Intent,
        fragArguments: Bundle?
    ): PartnerMyLoadsScreenBehavior {
        // Throws NullPointerException if the injector has no Mixpanel API or no user. The tutorial
        // flag and country support are fixed when the behavior is built.
        return PartnerMyLoadsScreenBehavior(
            activityIntent = activityIntent,
            fragArguments = fragArguments,
            mixpanelAPI = activityLevelInjector.provideMixPanelApi()!!,
            userMobileNumber = user().mobileNumber,
            isPrime = isPrimePartner(),
            enumDisplayTransactionsType = EnumDisplayTransactionsType.PartnerShipment,
            shipmentsFilterModel = ShipmentsFilterModel(),
            null,
            preferenceHelper = activityLevelInjector.providePreferenceHelper(),
            hasSeenPodPastShipmentsTutorial = hasSeenPODTutorial(),
            countrySupportPODScreen = countrySupportPOD()
        )
    }

    private fun hasSeenPODTutorial(): Boolean {
        return activityLevelInjector.providePreferenceHelper().hasSeenPodPastShipmentsTutorial()
    }

    /**
     * Only Egypt and Pakistan enable the POD screen; every other country yields false.
     */
    private fun countrySupportPOD(): Boolean =
        when (activityLevelInjector.providePreferenceHelper().country) {
            EnumCountry.Egypt, EnumCountry.Pakistan -> true
            else -> false
        }

    /**
     * Throws if no user is provided, which stops either behavior from being built.
     */
    private fun user() = activityLevelInjector.provideUser()!!

    /**
     * Prime status comes from the stored shippers together with the stored country.
     */
    private fun isPrimePartner(): Boolean {
        return activityLevelInjector.providePreferenceHelper().let {
            UserTypeHelper.isPrimeUser(it.shippers, it.country)
        }
    }
}
