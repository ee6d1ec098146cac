package com.evdezo.transactions_api_module.model

import com.evdezo.transactions_api_module.enums.EnumAssignedCarriersStates

/**
 * A carrier offered for a load, with whether the user has picked it.
 */
class SuggestedCarrierModel(carrierModel: CarrierModel) : CarrierModel(
    carrierModel.key, carrierModel.fullName, carrierModel.mobileNumber,
    carrierModel.vehiclePlateNumber, carrierModel.vehicleType
) {
    var isSelected: Boolean = false
    var isSuggested: Boolean = false
    var assignedCarriersStates: EnumAssignedCarriersStates = EnumAssignedCarriersStates.NOT_SELECTED

    fun changeSelection() {
        isSelected = !isSelected
    }
}
