/*
 * Declares the UI model of a withdrawable load and the states a screen's request can be in.
 * isSelected is the model's only mutable property, and it is what the view model filters on to
 * build the selection.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.CountryModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType

/** A load shown for T-Fast withdrawal: its total, the fee withdrawing it costs, and where it went. */
data class WithdrawableTransactionUIModel(
    val transactionID: String,
    val transactionKey: String,
    val payDayDate: String,
    val totalPayment: Float,
    val fromAddress: String,
    val toAddress: String,
    val driverName: String,
    val transactionValue: EnumTransactionType?,
    val fromCity: BaseModel,
    val toCity: BaseModel,
    val originArea: BaseModel,
    val destinationArea: BaseModel,
    val originCountry: CountryModel,
    val destinationCountry: CountryModel,
    val transactionFee: Float,
    var isSelected: Boolean = false
) {
    /**
     * Read-only aliases of the constructor values; copy, equality and toString still use the
     * constructor names.
     */
    val id get() = transactionID
    val key get() = transactionKey
    val date get() = payDayDate
    val total get() = totalPayment
    val fee get() = transactionFee
    val transactionType get() = transactionValue
    val fromArea get() = originArea
    val toArea get() = destinationArea
    val fromCountry get() = originCountry
    val toCountry get() = destinationCountry
}

/** A request's progress as a screen shows it. */
sealed class DataState {
    object InitialState : DataState()
    object Loading : DataState()
    /**
     * Only this state is generic; DataState itself carries no type, so readers must cast dataItem
     * back.
     */
    data class LoadedSuccessfully<T>(val dataItem: T) : DataState()
    data class ErrorState(val exception: Exception) : DataState()
    class InsufficientFunds : DataState()
}
