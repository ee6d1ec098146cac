package com.evdezo.transactions_api_module.model

import android.os.Parcelable
import com.evdezo.base_module.model.BaseModel
import com.evdezo.identity_module.enums.EnumAccountStates
import kotlinx.parcelize.Parcelize

/**
 * A carrier (driver) as a load names it.
 */
@Parcelize
open class CarrierModel(
    var key: String = "",
    var fullName: String? = null,
    var mobileNumber: String? = null,
    var vehiclePlateNumber: String? = null,
    var vehicleType: BaseModel = BaseModel(),
    var accountState: EnumAccountStates? = null
) : Parcelable {
    /** The carrier as a load names it: the model itself. */
    val transactionsCarrierModel: CarrierModel get() = this
}
