package com.evdezo.wallet.filter

import com.evdezo.carrierlist.viewmodel.CarrierListViewModel
import com.evdezo.carrierlist.viewmodel.CarriersListViewState

/**
 * Shows the drivers the view model reads for the filter: once they arrive the shimmer stops and
 * the list (or its empty state) is shown. Suspends while the activity's scope lives.
 */
internal suspend fun observeCarriers(model: CarrierListViewModel, activity: ActivityWalletFilter) {
    model.carrierListViewState.collect { state ->
        if (state is CarriersListViewState.GetAllCarriers) {
            activity.setShimmering(false)
            activity.carrierListSize = state.carriersList.size
            activity.fillAdapter(state.carriersList)
        }
    }
}
