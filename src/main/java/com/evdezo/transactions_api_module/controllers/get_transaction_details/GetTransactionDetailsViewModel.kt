package com.evdezo.transactions_api_module.controllers.get_transaction_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * The load a screen shows (its details, or the carrier's current trip) and whether the carrier has
 * a trip in progress.
 */
class GetTransactionDetailsViewModel : BaseViewModel() {
    private val transaction = MutableLiveData<TransactionModel>()
    private val hasInProgressTransaction = MutableLiveData<Boolean>()

    val transactionModel: LiveData<TransactionModel> get() = transaction
    val hasInProgressTransactionLiveData: LiveData<Boolean> get() = hasInProgressTransaction

    fun setTransactionModel(transactionModel: TransactionModel) = transaction.postValue(transactionModel)

    fun setHasInProgressTransaction(hasInProgress: Boolean) = hasInProgressTransaction.postValue(hasInProgress)
}
