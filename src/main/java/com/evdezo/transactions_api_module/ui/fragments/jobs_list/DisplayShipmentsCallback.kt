/*
 * Turns the list adapter's IDisplayShipments taps into JobsListFactory calls for one fragment.
 * Both taps first store the tapped job in factory.currentShipmentModel and then call the factory,
 * so the factory's handlers and later status updates see that job.
 */
package com.evdezo.transactions_api_module.ui.fragments.jobs_list

import androidx.fragment.app.Fragment
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments

/**
 * Hands the jobs list's taps to its factory, remembering the tapped job.
 */
class DisplayShipmentsCallback(private val factory: JobsListFactory, private val fragment: Fragment) : IDisplayShipments {

    override fun onClick(transactionModel: TransactionModel, position: Int, enumDisplayTransactionsType: EnumDisplayTransactionsType) {
        factory.currentShipmentModel = transactionModel
        factory.onJobClicked(fragment, transactionModel, position, enumDisplayTransactionsType)
    }

    /**
     * The position is not passed on, because the factory's onStatusClicked takes only the fragment
     * and the job.
     */
    override fun onStatusClicked(transactionModel: TransactionModel, position: Int) {
        factory.currentShipmentModel = transactionModel
        factory.onStatusClicked(fragment, transactionModel)
    }
}
