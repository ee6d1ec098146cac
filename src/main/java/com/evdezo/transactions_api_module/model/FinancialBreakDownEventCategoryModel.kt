/*
 * A category's key and name, both empty strings unless set.
 */
package com.evdezo.transactions_api_module.model

class FinancialBreakDownEventCategoryModel(
    var key: String = "",
    var name: String = ""
)
