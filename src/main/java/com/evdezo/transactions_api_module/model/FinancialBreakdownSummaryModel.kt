package com.evdezo.transactions_api_module.model

/**
 * A paid load's money in short: its price, what was deducted, the fees and what was paid.
 */
class FinancialBreakdownSummaryModel(
    var price: Double = 0.0,
    var deductions: Double = 0.0,
    var fees: Double = 0.0,
    var total: Double = 0.0
)
