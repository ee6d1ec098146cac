package com.evdezo.carrierlist.viewmodel

import androidx.paging.PagingData
import com.evdezo.carrierlist.models.Carrier

/**
 * CarriersListViewState is a sealed class that list all possible states for the carriers list UI
 */
sealed class CarriersListViewState {
    /**
     * payload defaults to empty, so SUCCESS never carries a null paging stream.
     */
    class SUCCESS(val payload: PagingData<Carrier> = PagingData.empty()) : CarriersListViewState()

    object IDLE : CarriersListViewState()

    class GetAllCarriers(val carriersList: ArrayList<Carrier> = ArrayList()) : CarriersListViewState()
}
