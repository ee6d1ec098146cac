/*
 * Picks and builds the marketplace screen's behavior according to the user's persona. It fills the
 * behavior with user, country, shipper, analytics and navigation data from the activity-level
 * injector, and passes the fragment in as the client. The behavior is built lazily on the first
 * provideBehavior call and then cached, so later calls return the same instance with the state
 * read at that first call.
 */
package com.elvinex.carrier.injection.screen.home.marketplace

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.injection.screen.home.marketplace.behavior.CarrierMarketplaceBehavior
import com.elvinex.carrier.injection.screen.home.marketplace.behavior.MarketplaceScreenBehavior
import com.elvinex.carrier.injection.screen.home.marketplace.behavior.PartnerMarketplaceBehavior
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplace
import com.evdezo.base_module.utilities.enums.EnumPersonaType

class MarketplaceScreenInjectorImpl(
    fragment: FragmentMarketplace,
    private val activityLevelInjector: ActivityLevelInjector,
) : MarketplaceScreenInjector {
    /**
     * This lambda captures the fragment constructor parameter, so requireActivity runs at first
     * access and throws unless the fragment is attached by then. The when is exhaustive over
     * EnumPersonaType, so any new persona value must be handled here.
     */
    private val screenBehavior: MarketplaceScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.PARTNER -> getPartnerScreenBehavior(fragment)
            EnumPersonaType.CARRIER -> getCarrierScreenBehavior(fragment)
            // Guests have no marketplace screen
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    override fun provideBehavior() = screenBehavior

    /**
     * Unlike the partner variant, the carrier behavior gets account states and vehicle type
     * instead of the tutorial flag, fragment arguments and preference store.
     */
    private fun getCarrierScreenBehavior(
        fragment: FragmentMarketplace,
    ): MarketplaceScreenBehavior {
        return CarrierMarketplaceBehavior(
            userMobileNumber = activityLevelInjector.provideUser()!!.mobileNumber,
            country = activityLevelInjector.provideCountry()!!,
            shippers = activityLevelInjector.providePreferenceHelper().shippers,
            enumAccountStates = activityLevelInjector.provideUser()!!.getEnumAccountStates(),
            vehicleType = activityLevelInjector.providePreferenceHelper().getVehicleType(),
            mixPanel = activityLevelInjector.provideMixPanelApi()!!,
            canShowMyShippersTab = canShowMyShippersTab(),
            navigationHelper = activityLevelInjector.provideNavigationHelper(fragment.requireActivity()),
            client = fragment,
        )
    }

    private fun getPartnerScreenBehavior(
        fragment: FragmentMarketplace,
    ) = PartnerMarketplaceBehavior(
        userMobileNumber = activityLevelInjector.provideUser()!!.mobileNumber,
        country = activityLevelInjector.provideCountry()!!,
        shippers = activityLevelInjector.providePreferenceHelper().shippers,
        mixPanel = activityLevelInjector.provideMixPanelApi()!!,
        canShowMyShippersTab = canShowMyShippersTab(),
        hasSeenMarketplaceTutorial = activityLevelInjector.providePreferenceHelper()
            .hasSeenMarketplaceTutorial(),
        arguments = fragment.arguments,
        navigationHelper = activityLevelInjector.provideNavigationHelper(fragment.requireActivity()),
        store = activityLevelInjector.providePreferenceHelper(),
        client = fragment,
    )

    /**
     * True only for a non-null, non-empty shipper list; a null list makes the comparison null ==
     * true, which is false.
     */
    private fun canShowMyShippersTab(): Boolean {
        return activityLevelInjector.providePreferenceHelper()
            .shippers?.isNotEmpty() == true
    }
}
