package com.evdezo.transactions_api_module.controllers.bidding

/**
 * Where a bid on a load stands; the backend sends the constant's name.
 */
enum class EnumBiddingStatus {
    Pending, Approved, Rejected
}
