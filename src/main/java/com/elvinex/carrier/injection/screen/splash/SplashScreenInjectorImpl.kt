/*
 * Builds one splash behavior per injector instance, chosen by the persona type. Its flags are read
 * from the user and the stored preferences, and its deep-link maps are keyed by string resource
 * ids. Everything is lazy, so the persona and flags are read on the first provideBehavior call.
 * Later calls return that same object even if the preferences change.
 */
package com.elvinex.carrier.injection.screen.splash

import android.content.Intent
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.login.ActivityLogin
import com.elvinex.carrier.ui.activities.on_boarding.ActivityOnBoarding
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.utilities.Utilities
import com.evdezo.base_module.utilities.enums.EnumPersonaType

class SplashScreenInjectorImpl(
    private val intent: Intent,
    private val activityLevelInjector: ActivityLevelInjector
) : SplashScreenInjector {

    /**
     * Keys are resource ids, turned into path strings by the behaviors at match time. mapOf keeps
     * insertion order, which sets the order in which paths are compared. Many tab and profile
     * paths all lead to MainActivity. Both the carrier and partner behaviors get this map.
     */
    private val carrierDeepLinksMap by lazy {
        mapOf(
            R.string.deep_link_load_details to ActivityShipmentDetails::class.java,
            R.string.deep_link_marketplace to MainActivity::class.java,
            R.string.deep_link_ports_tab to MainActivity::class.java,
            R.string.deep_link_domestic_tab to MainActivity::class.java,
            R.string.deep_link_my_shippers_tab to MainActivity::class.java,
            R.string.deep_link_recommended_tab to MainActivity::class.java,
            R.string.deep_link_cross_borders_tab to MainActivity::class.java,
            R.string.deep_link_home to MainActivity::class.java,
            R.string.deep_link_app_intro to ActivityOnBoarding::class.java,
            R.string.deep_link_my_loads to MainActivity::class.java,
            R.string.deep_link_profile_payment_methods to MainActivity::class.java,
            R.string.deep_link_profile_load_preferences to MainActivity::class.java,
            R.string.deep_link_profile_update_documents to MainActivity::class.java,
            R.string.deep_link_payment_history to MainActivity::class.java,
            R.string.deep_link_evdezo_store_carrier_path to MainActivity::class.java
        )
    }

    /**
     * A guest's deep link can match only the login page path; any other link falls back to
     * landing.
     */
    private val preLoginDeepLinkMap by lazy {
        mapOf(R.string.deep_link_login_page to ActivityLogin::class.java)
    }

    /**
     * Built once; provideBehavior then returns the same instance.
     */
    private val behavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> getCarrierScreenBehavior()
            EnumPersonaType.PARTNER -> getPartnerScreenBehavior()
            EnumPersonaType.GUEST -> getPreLoginBehavior()
        }
    }

    override fun provideBehavior(): SplashScreenBehavior {
        return behavior
    }

    private fun isIOCarrier(): Boolean {
        return Utilities.isIOCarrier(activityLevelInjector.provideUser())
    }

    private fun isOnBoarded() = activityLevelInjector.providePreferenceHelper().isOnBoarded()

    /**
     * A stored vehicle type lowers an IO carrier's API count from 8 to 7 and skips driver info.
     */
    private fun isVehicleTypeCached() =
        activityLevelInjector.providePreferenceHelper().getVehicleType() != null

    private fun getCarrierScreenBehavior(): CarrierSplashScreenBehavior {
        return CarrierSplashScreenBehavior(
            intent, isIOCarrier(), isVehicleTypeCached(), carrierDeepLinksMap
        )
    }

    private fun getPartnerScreenBehavior(): PartnerSplashScreenBehavior {
        // The partner behavior reuses the carrier map; no partner-specific map is defined.
        return PartnerSplashScreenBehavior(intent, carrierDeepLinksMap)
    }

    private fun getPreLoginBehavior(): GuestSplashScreenBehavior {
        return GuestSplashScreenBehavior(intent, isOnBoarded(), preLoginDeepLinkMap)
    }
}
