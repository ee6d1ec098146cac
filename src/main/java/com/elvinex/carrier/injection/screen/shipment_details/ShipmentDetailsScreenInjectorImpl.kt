package com.elvinex.carrier.injection.screen.shipment_details

import com.elvinex.carrier.injection.ActivityLevelInjector
import com.elvinex.carrier.injection.screen.shipment_details.behavior.CarrierShipmentDetailsScreenBehavior
import com.elvinex.carrier.injection.screen.shipment_details.behavior.PartnerShipmentDetailsScreenBehavior
import com.elvinex.carrier.injection.screen.shipment_details.behavior.ShipmentDetailsScreenBehavior
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

class ShipmentDetailsScreenInjectorImpl(
    client: ActivityShipmentDetails,
    private val activityLevelInjector: ActivityLevelInjector
) : ShipmentDetailsScreenInjector {

    /**
     * Built on first access, so the persona is read then, not at construction. Later calls reuse
     * the same instance.
     */
    private val behavior: ShipmentDetailsScreenBehavior by lazy {
        when (activityLevelInjector.personaType()) {
            EnumPersonaType.CARRIER -> getCarrierBehavior(client)
            EnumPersonaType.PARTNER -> getPartnerBehavior(client)
            // Guests have no behavior here. Reaching this screen as GUEST throws
            // IllegalAccessException.
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    /**
     * Carrier and partner behaviors take identical dependencies. Only the behavior class differs.
     */
    private fun getPartnerBehavior(client: ActivityShipmentDetails) =
        PartnerShipmentDetailsScreenBehavior(
            activityLevelInjector.providePreferenceHelper(),
            activityLevelInjector.provideMixPanelApi(),
            activityLevelInjector.provideNavigationHelper(client),
            client,
            activityLevelInjector.isNoTier(SingletonCurrentTier.enumTiers)
        )


    private fun getCarrierBehavior(client: ActivityShipmentDetails): ShipmentDetailsScreenBehavior =
        CarrierShipmentDetailsScreenBehavior(
            activityLevelInjector.providePreferenceHelper(),
            activityLevelInjector.provideMixPanelApi(),
            activityLevelInjector.provideNavigationHelper(client),
            client,
            activityLevelInjector.isNoTier(SingletonCurrentTier.enumTiers)
        )

    /**
     * Returns the cached lazy instance, so every caller shares one behavior.
     */
    override fun provideBehavior(): ShipmentDetailsScreenBehavior {
        return behavior
    }
}
