package com.evdezo.trucks.store.remote.model

/**
 * One page of a partner's trucks; empty past the last page.
 */
data class TrucksListResponse(val data: List<TruckRemoteModel>)
