package com.evdezo.transactions_api_module.model

import android.os.Parcelable
import com.evdezo.transactions_api_module.controllers.bidding.EnumBiddingStatus
import kotlinx.parcelize.Parcelize

/**
 * One bid (request) on a load: who made it, at what price and where it stands.
 */
@Parcelize
class BiddingModel(
    var key: String = "",
    var fullName: String? = null,
    var mobileNumber: String? = null,
    var price: Double = 0.0,
    var status: EnumBiddingStatus = EnumBiddingStatus.Pending
) : Parcelable
