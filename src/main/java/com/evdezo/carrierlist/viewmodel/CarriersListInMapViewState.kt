package com.evdezo.carrierlist.viewmodel

import com.evdezo.carrierlist.models.Carrier

/** The located carriers shown on the map; realTrackingEnabled when they come from live tracking. */
sealed class CarriersListInMapViewState {
    object IDLE : CarriersListInMapViewState()
    object LOADING : CarriersListInMapViewState()
    class SUCCESS(val payload: List<Carrier>, val realTrackingEnabled: Boolean = false) : CarriersListInMapViewState()
    class ERROR(val error: Throwable) : CarriersListInMapViewState()
}
