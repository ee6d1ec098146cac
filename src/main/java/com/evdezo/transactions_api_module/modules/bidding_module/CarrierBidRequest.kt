package com.evdezo.transactions_api_module.modules.bidding_module

/**
 * One carrier's bid on a job: its leg type and price.
 */
data class CarrierBidRequest(val carrierKey: String, val legType: String?, val price: Int)
