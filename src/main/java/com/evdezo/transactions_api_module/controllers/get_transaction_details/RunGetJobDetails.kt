/*
 * Loads the available-transactions count for the model's key, writes it onto the model and
 * publishes the model to the details view model.
 */
package com.evdezo.transactions_api_module.controllers.get_transaction_details

import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.transactions_api_module.controllers.NetworkCallException
import com.evdezo.transactions_api_module.model.TransactionModel

internal suspend fun GetJobDetailsController.runGetJobDetails(transactionModel: TransactionModel) {
    try {
        val result = getAvailableTransactions(transactionModel.key)
        // The model is changed in place before it is published, so observers see the count.
        transactionModel.numberOfAvailableTransactions = result
        transactionDetailsViewModel.setTransactionModel(transactionModel)
    } catch (throwable: Throwable) {
        if (throwable is NetworkCallException) {
            transactionDetailsViewModel.setFailResponseLiveData(throwable.responseCode)
        }
        LogHelper.logNonFatalException(throwable)
    }
}
