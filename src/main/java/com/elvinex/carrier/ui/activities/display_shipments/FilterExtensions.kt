package com.elvinex.carrier.ui.activities.display_shipments

import com.evdezo.transactions_api_module.model.ShipmentsFilterModel

/**
 * True only when every list and text field is null or empty and the list is not limited to my
 * shippers; isRecommended is not checked.
 */
fun ShipmentsFilterModel.isEmptyFilter(): Boolean {
    return transactionTypes.isNullOrEmpty()
        && vehicles.isNullOrEmpty()
        && pickupCities.isNullOrEmpty()
        && dropOffCities.isNullOrEmpty()
        && commodities.isNullOrEmpty()
        && statuses.isNullOrEmpty()
        && shipmentId.isNullOrEmpty()
        && from.isNullOrEmpty()
        && to.isNullOrEmpty()
        && !isMyShippers
}
