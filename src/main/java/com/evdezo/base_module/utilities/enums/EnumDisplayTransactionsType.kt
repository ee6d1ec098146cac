/*
 * Parcelable listing kinds for shipments and jobs, so a chosen kind can be passed between Android
 * components.
 */
package com.evdezo.base_module.utilities.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Custom enum to identify transactions loaded from DB
 */
@Parcelize
enum class EnumDisplayTransactionsType : Parcelable {
    CarrierShipment,
    PartnerShipment,
    PartnerRequiredActionShipment,
    ShipperShipments,
    AvailableShipment,
    /**
     * Each Filtered variant pairs with a base kind declared before it; five base kinds have no
     * filtered counterpart.
     */
    FilteredCarrierShipment,
    FilteredPartnerShipment,
    FilteredShipperShipments,
    FilteredAvailableShipment,
    OnGoingShipperShipments,
    DisplayAllShipments,
    DisplayAllJobs,
    FilteredDisplayAllJobs,
    DisplayJobTransactions,
    FilteredDisplayJobTransactions,
    PartnerRequestedShipments,
    CarrierRequestedShipments;
}
