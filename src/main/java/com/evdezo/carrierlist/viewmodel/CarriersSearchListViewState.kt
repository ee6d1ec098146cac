package com.evdezo.carrierlist.viewmodel

import com.evdezo.carrierlist.models.BasicCarrierInfo

/**
 * CarriersSearchListViewState is a sealed class that list all possible states for the UI search in carriers screen
 */
sealed class CarriersSearchListViewState {
    object ERROR : CarriersSearchListViewState()

    /**
     * payload defaults to empty, so SUCCESS never carries a null list of results.
     */
    class SUCCESS(val payload: List<BasicCarrierInfo> = emptyList()) : CarriersSearchListViewState()

    object IDLE : CarriersSearchListViewState()

    object LOADING : CarriersSearchListViewState()
}
