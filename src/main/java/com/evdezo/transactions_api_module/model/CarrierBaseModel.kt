package com.evdezo.transactions_api_module.model

import android.os.Parcelable
import com.evdezo.base_module.model.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * A carrier picked in a filter or handed between screens.
 */
@Parcelize
class CarrierBaseModel(
    var key: String = "",
    var fullName: String? = null,
    var mobileNumber: String? = null,
    var vehicleType: BaseModel = BaseModel()
) : Parcelable {
    constructor(carrierModel: CarrierModel) :
            this(carrierModel.key, carrierModel.fullName, carrierModel.mobileNumber, carrierModel.vehicleType)
}
