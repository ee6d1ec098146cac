package com.evdezo.transactions_api_module.ui.activities.transaction_details.price

import com.evdezo.transactions_api_module.model.FinancialBreakDownModel

/** Receives a load's financial breakdown, on the network thread. */
interface ITransactionDetailsPrice {
    fun onGettingFinancialBreakDownSuccess(financialBreakDownModel: FinancialBreakDownModel)

    fun onGettingFinancialBreakDownFailure(errorCode: Int)
}
