/*
 * Turns the cached carriers into selectable carrier models, splits them into suggested and other
 * groups, and counts selections. getCarriersList comes first: it drops deactivated accounts and
 * marks carriers that are already assigned. Its output then feeds getSuggestedCarriers and
 * calculateNumOfSelectedCarriers. The class keeps no state of its own between calls.
 */
package com.elvinex.carrier.ui.activities.assign_carriers

import com.elvinex.carrier.utilities.chaching.CachedValues
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.transactions_api_module.enums.EnumAssignedCarriersStates
import com.evdezo.transactions_api_module.model.BiddingModel
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel
import java.util.ArrayList

class AssignCarriersUseCase {

    fun getCarriersList(
        assignedCarriers: ArrayList<BiddingModel>
    ): ArrayList<SuggestedCarrierModel> {
        val carriersList = ArrayList<SuggestedCarrierModel>()

        CachedValues.getCarriersArrayList()
            .filter { filteredCarrier ->
                filteredCarrier.accountState != EnumAccountStates.Deactivated
            }
            .forEach { carrier ->
                val suggestedCarrierModel =
                    SuggestedCarrierModel(carrier.transactionsCarrierModel)

                // Mark the carrier as selected if it is among the
                // already assigned carriers
                assignedCarriers.forEach {
                    // A key match with any assigned bid marks the carrier as selected and
                    // SELECTED, which the adapter shows as checked and disabled; each carrier is
                    // compared against every assigned entry.
                    if (carrier.key == it.key) {
                        suggestedCarrierModel.isSelected = true
                        suggestedCarrierModel.assignedCarriersStates =
                            EnumAssignedCarriersStates.SELECTED
                    }
                }

                carriersList.add(suggestedCarrierModel)
            }

        return carriersList
    }

    fun getSuggestedCarriers(
        carriersList: ArrayList<SuggestedCarrierModel>,
        suggestedCarriersList: ArrayList<SuggestedCarrierModel>,
        explicitCarriersList: ArrayList<SuggestedCarrierModel>
    ) {
        // Appends into the caller's lists without clearing them and keeps input order within each
        // group, so lists passed in with entries keep those entries.
        for (carrierModel in carriersList) {
            if (carrierModel.isSuggested) {
                suggestedCarriersList.add(carrierModel)
            } else {
                explicitCarriersList.add(carrierModel)
            }
        }
    }

    fun calculateNumOfSelectedCarriers(
        suggestedCarrierList: ArrayList<SuggestedCarrierModel>
    ): Int {
        var numOfSelectedCarriers = 0

        // Counts only entries flagged isSelected, so an empty list gives 0.
        suggestedCarrierList.forEach {
            if (it.isSelected) {
                numOfSelectedCarriers ++
            }
        }

        return numOfSelectedCarriers
    }
}
