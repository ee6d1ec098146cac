package com.evdezo.transactions_api_module.model

/**
 * A paid load's money in short: its price, what was deducted, the fees and what was paid.
 */
class FinancialBreakdownSummaryModel(
    var price: Double? = null,
    var deductions: Double? = null,
    var fees: Double? = null,
    var total: Double? = null
)
