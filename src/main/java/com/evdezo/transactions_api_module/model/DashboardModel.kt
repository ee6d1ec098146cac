package com.evdezo.transactions_api_module.model

/**
 * A carrier's summary: trips, weight carried, rating, trips per day and its busiest carriers.
 */
class DashboardModel(
    var numberOfTrips: Int = 0,
    var totalWeights: Double = 0.0,
    var rating: Float = 0f,
    var shipmentDays: Map<String, Int> = emptyMap(),
    var topCarriers: Map<String, Int> = emptyMap()
)
