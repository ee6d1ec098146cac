/*
 * Builds the view models for the shipment details screen by comparing the requested class's simple
 * name. Only ShipmentActionsViewModel receives the action arguments passed in; the other three are
 * built with no arguments.
 */
package com.elvinex.carrier.ui.activities.shipment_details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.transactions_api_module.controllers.change_status.ChangeStatusViewModel
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ShipmentActionsViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ShipmentActionsViewModelFactory

class ShipmentDetailsViewModelFactory(
    private val params: ShipmentActionsViewModelFactory.ShipmentActionsArguments
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class, including a subclass of one of these, has a different simple name and
        // falls through to IllegalArgumentException.
        return when (modelClass.simpleName) {
            // Every ShipmentActionsViewModel created by one factory shares the same params
            // instance.
            ShipmentActionsViewModel::class.simpleName -> ShipmentActionsViewModel(
                params
            ) as T
            ShipmentDetailsViewModel::class.simpleName -> ShipmentDetailsViewModel() as T
            GetTransactionDetailsViewModel::class.simpleName -> GetTransactionDetailsViewModel() as T
            ChangeStatusViewModel::class.simpleName -> ChangeStatusViewModel() as T
            else -> throw IllegalArgumentException()
        }
    }
}
