package com.evdezo.transactions_api_module.modules.bidding_module

/**
 * Evdezo: a bid at the load's own price (price and bonus); Custom: a bid at a price of the user's.
 */
enum class EnumBidType {
    Evdezo, Custom
}
