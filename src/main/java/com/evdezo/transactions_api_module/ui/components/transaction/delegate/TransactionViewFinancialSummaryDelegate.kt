/*
 * Shows a load's financial summary (price, deductions, fees and total) in a footer layout and
 * controls whether it is visible, through FinancialSummaryEditor. Construction sets all four
 * fields to zero, so each one shows a formatted zero before any amount is pushed. Callers then set
 * amounts through the setters and call show or hide.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.delegate

import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.toCommaSeparatedString
import com.evdezo.transactions_api_module.databinding.LayoutFinancialLoadSummaryBinding
import kotlin.math.max

class TransactionViewFinancialSummaryDelegate(jobViewFooter: LayoutFinancialLoadSummaryBinding) :
    FinancialSummaryEditor {
    private val feesTextView = jobViewFooter.tvFinancialSummaryFees
    private val priceTextView = jobViewFooter.tvFinancialSummaryPrice
    private val totalTextView = jobViewFooter.tvFinancialSummaryTotal
    private val cutsTextView = jobViewFooter.tvFinancialSummaryDeductions
    private val layoutContainer = jobViewFooter.root

    init {
        setPrice(0.0)
        setCuts(0.0)
        setFees(0.0)
        setTotal(0.0)
    }

    override fun setPrice(amount: Double) {
        // Negative amounts are clamped before formatting, so -12.5 displays as 0. Formatting uses
        // the text view's own context.
        priceTextView.text = max(0.0, amount).toCommaSeparatedString(priceTextView.context)
    }

    override fun setCuts(amount: Double) {
        cutsTextView.text = max(0.0, amount).toCommaSeparatedString(cutsTextView.context)

    }

    override fun setFees(amount: Double) {
        feesTextView.text = max(0.0, amount).toCommaSeparatedString(feesTextView.context)
    }

    override fun setTotal(amount: Double) {
        // The total is clamped on its own and is not computed from the other three fields. The
        // caller must pass a value that agrees with them.
        totalTextView.text = max(0.0, amount).toCommaSeparatedString(totalTextView.context)
    }

    override fun show() {
        layoutContainer.setVisible()
    }

    override fun hide() {
        layoutContainer.setGone()
    }

    companion object {
        /**
         * Module-internal factory that just forwards the binding to the constructor.
         */
        internal fun from(jobViewFooter: LayoutFinancialLoadSummaryBinding): TransactionViewFinancialSummaryDelegate =
            TransactionViewFinancialSummaryDelegate(jobViewFooter)
    }
}
