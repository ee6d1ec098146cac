package com.evdezo.transactions_api_module.model

import android.os.Parcelable
import com.evdezo.base_module.model.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * The load linked to another one, such as its return load.
 */
@Parcelize
class TransactionReferenceModel(
    var key: String = "",
    var id: String = "",
    var isReturnLoad: Boolean = false,
    var price: Double = 0.0,
    var bonus: Double = 0.0,
    var sellingPrice: Double = 0.0,
    var pricingUnit: BaseModel = BaseModel()
) : Parcelable
