/*
 * Holds one immutable snapshot of the carrier-assignment screen: loading flag, error text and the
 * carrier lists it displays.
 */
package com.elvinex.carrier.ui.activities.assign_carriers

import com.evdezo.transactions_api_module.model.SuggestedCarrierModel

data class AssignCarriersViewState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val allCarriersList: ArrayList<SuggestedCarrierModel>? = null,
    val suggestedCarriersList: ArrayList<SuggestedCarrierModel> = ArrayList(),
    val explicitCarriersList: ArrayList<SuggestedCarrierModel> = ArrayList(),
    val suggestedCarriesModelArrayList: ArrayList<SuggestedCarrierModel>? = null,
    val numberOfSelectedCarriers: Int = -1,
)
