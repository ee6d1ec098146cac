package com.evdezo.transactions_api_module.model

import com.evdezo.transactions_api_module.enums.EnumReducerType

/**
 * One line of a load's money breakdown: what it is, how much and whether it adds or deducts.
 */
class FinancialBreakDownEventModel(
    var financialBreakDownEventCategoryModel: FinancialBreakDownEventCategoryModel? = null,
    var amount: Long? = null,
    var enumReducerType: EnumReducerType? = null
)
