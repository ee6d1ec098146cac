package com.evdezo.transactions_api_module.ui.withdraw_t_fast.listing

import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel

/** Told by the loads list when a load is tapped or all of them are (un)selected. */
interface TFastLoadInteractor {
    fun onTFastListItemClicked(item: WithdrawableTransactionUIModel)
    fun onAllTFastLoadsSelected(items: List<WithdrawableTransactionUIModel>)
    fun onAllTFastLoadsUnSelected(items: List<WithdrawableTransactionUIModel>)
}
