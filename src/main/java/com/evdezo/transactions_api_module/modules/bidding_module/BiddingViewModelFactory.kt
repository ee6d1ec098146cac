/*
 * Answers every ViewModel request with a new BiddingViewModel over the given use case, whatever
 * class is asked for, through an unchecked cast.
 */
package com.evdezo.transactions_api_module.modules.bidding_module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BiddingViewModelFactory(private val useCase: BiddingUseCase) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BiddingViewModel(useCase) as T
}
