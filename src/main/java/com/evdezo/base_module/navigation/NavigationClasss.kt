/*
 * Maps each app variant, and in the carrier app each persona, to the fully qualified class names
 * of its activities, so screens can be referred to by name string. The nested objects hold the
 * names for each app. The top-level getters choose one by EnumAppName and fall back to the carrier
 * names for any variant that has no entry of its own.
 */
package com.evdezo.base_module.navigation

import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType

object  NavigationClasss {


	object Carrier{
		const val Base = "com.elvinex.carrier"
		private const val CarrierHome = "com.elvinex.carrier.ui.activities.MainActivity"
		private const val PartnerHome = "com.elvinex.carrier.ui.activities.PartnerMainActivity"
		private const val GuestLanding = "com.elvinex.carrier.ui.activities.landing.ActivityLanding"

		/**
		 * This when has no else, so it must cover every EnumPersonaType; a new persona needs a
		 * branch here.
		 */
		fun home(persona: EnumPersonaType): String{
			return  when(persona){
				EnumPersonaType.CARRIER -> CarrierHome
				EnumPersonaType.PARTNER -> PartnerHome
				EnumPersonaType.GUEST -> GuestLanding
			}
		}

		const val Splash = "com.elvinex.carrier.ui.activities.splash.ActivitySplash"
        const val TermsAndConditions = "com.elvinex.carrier.ui.activities.terms_and_conditions.TermsAndConditionActivity"
		const val ShipmentDetails = "com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails"
	}
	object Shipper{
        const val Base = "com.evdezo.shipper"
		const val Home = "com.evdezo.shipper.ui.activities.map.ActivityMap"
	}
	object Partner{
		const val Base = "com.elvinex.partner"
		const val AddCarrier = "com.elvinex.partner.ui.activities.add_carrier.ActivityAddCarrier"
		const val Home = "com.elvinex.partner.ui.activities.home.activities.ActivityHome"

		const val Splash = "com.elvinex.partner.ui.activities.splash.ActivitySplash"
        const val TermsAndConditions = "com.elvinex.partner.ui.activities.terms_and_conditions.TermsAndConditionActivity"
		const val ShipmentDetails = "com.elvinex.partner.ui.activities.shipment_details.ActivityShipmentDetails"

	}

	object GO{
		const val Base = "com.evdezo.go"
		const val Home = "com.evdezo.go.ui.activities.display_shipments.ActivityDisplayJobs"

	}

    fun getHome(appName: EnumAppName): String = when (appName) {
        // Carrier and any unlisted variant resolve through personaType, which must not be null or
        // !! throws; for example, a PARTNER persona gets PartnerMainActivity.
        EnumAppName.Carrier -> Carrier.home(appName.personaType!!)
        EnumAppName.Partner -> Partner.Home
        EnumAppName.Shipper -> Shipper.Home
        EnumAppName.GO -> GO.Home
        else -> Carrier.home(appName.personaType!!)
    }

    /**
     * Only Carrier and Partner have their own splash; Shipper, GO and any other variant get the
     * carrier splash.
     */
    fun getSplash(appName: EnumAppName): String =
        when (appName) {
            EnumAppName.Carrier -> Carrier.Splash
            EnumAppName.Partner -> Partner.Splash
            else -> Carrier.Splash
        }

    fun getTermsAndConditions(appName: EnumAppName): String = when (appName) {
        EnumAppName.Carrier -> Carrier.TermsAndConditions
        EnumAppName.Partner -> Partner.TermsAndConditions
        else -> Carrier.TermsAndConditions
    }

    /**
     * Same fallback as getSplash and getTermsAndConditions: every variant except Partner opens the
     * carrier shipment details screen.
     */
    fun getShipmentDetails(appName: EnumAppName): String = when (appName){
        EnumAppName.Carrier -> Carrier.ShipmentDetails
        EnumAppName.Partner -> Partner.ShipmentDetails
        else -> Carrier.ShipmentDetails
    }

}
