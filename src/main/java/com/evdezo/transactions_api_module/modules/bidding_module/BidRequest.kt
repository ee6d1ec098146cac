/*
 * Carries a bid on a job: per-carrier bid requests, job and partner keys, an optional location, a
 * bid type that defaults to Custom, and an instant-booking flag.
 */
package com.evdezo.transactions_api_module.modules.bidding_module

import android.location.Location

data class BidRequest (val carrierBidRequestList : List<CarrierBidRequest>,
                       val jobKey : String,
                       val partnerKey : String = "",
                       val location: Location? = null,
                       val bidType : EnumBidType = EnumBidType.Custom,
                       val isEligibleForInstantBooking : Boolean,
)
