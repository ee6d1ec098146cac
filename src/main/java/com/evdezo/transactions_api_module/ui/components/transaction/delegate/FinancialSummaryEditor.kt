package com.evdezo.transactions_api_module.ui.components.transaction.delegate

/**
 * The financial summary of a load card: price, cuts, fees and total, shown or hidden as one.
 */
interface FinancialSummaryEditor {
    fun setPrice(amount: Double)
    fun setCuts(amount: Double)
    fun setFees(amount: Double)
    fun setTotal(amount: Double)
    fun show()
    fun hide()
}
