package com.evdezo.transactions_api_module.controllers.get_transactions

import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * Receives one page of a loads list, or the code of the call that failed.
 */
interface IGetTransactionsList {
    fun onGetTransactionsSuccess(transactionsList: ArrayList<TransactionModel>)

    fun onGetTransactionsFailed(apiCode: Int)
}
