package com.evdezo.carrierlist.models

import com.evdezo.base_module.model.BaseModel
import com.evdezo.carrierlist.utilities.enums.GPSProvider
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.identity_module.model.User
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import com.google.gson.Gson
import java.io.Serializable

data class BasicCarrierInfo(
    val key: String,
    val name: String,
    val mobile: String,
    val partnerKey: String,
    val vehiclePlate: String,
    val vehicleType: BaseModel,
    var enumAccountStates: EnumAccountStates
) : Serializable

/**
 * Where a carrier was last seen (locationTime empty when never) and the trip it is on, if any.
 */
data class CarrierLocation(
    val status: EnumCarrierStatus = EnumCarrierStatus.INACTIVE,
    val location: Location = Location(0.0, 0.0),
    val locationTime: String = "",
    val transactionKey: String = "",
    val bearing: Float = 0f,
    val speed: Float = 0f,
    val provider: GPSProvider? = null
) : Serializable {
    var transaction: Transaction = Transaction()
}

/**
 * A carrier of the partner's fleet. The row flags (expanded, deleted) are not part of equality.
 */
data class Carrier(
    val basicCarrierInfo: BasicCarrierInfo,
    val carrierLocation: CarrierLocation = CarrierLocation()
) : Serializable {
    var isExpended = false
    var isDeleted = false

    companion object {
        fun fromJson(json: String): Carrier? = Gson().fromJson(json, Carrier::class.java)
    }
}

fun Carrier.toJson(): String = Gson().toJson(this)

/**
 * The carrier as a stored user: its key, mobile, name and account state.
 */
fun Carrier.toUserModel(): User = User().apply {
    accountKey = basicCarrierInfo.key
    mobileNumber = basicCarrierInfo.mobile
    fullName = basicCarrierInfo.name
    enumAccountStates = basicCarrierInfo.enumAccountStates
}
