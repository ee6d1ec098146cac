package com.evdezo.transactions_api_module.ui.pastloads

import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * isLoading: the first page is on its way (shimmer); isSwipeLoading: a pull to refresh is;
 * isLPaginationLoading: further pages are; isEmpty: all are in and there are none.
 */
data class GroupedPODsViewState(
    val isLoading: Boolean,
    val isSwipeLoading: Boolean,
    val isLPaginationLoading: Boolean,
    val isEmpty: Boolean,
    val shipments: List<TransactionModel>? = null,
    val error: String? = null
)
