package com.evdezo.trucks.data.model

import com.evdezo.base_module.model.BaseModel
import java.util.Date

/**
 * A partner's truck: its vehicle type (info) and accessories as the cached statics hold them.
 * The sequence number, the government check and the model year are the server's.
 */
data class Truck(
    val key: String,
    val plate: String,
    val info: BaseModel,
    val licenseExpiryDate: Date?,
    val accessories: List<BaseModel>,
    val sequenceNumber: String?,
    val isVerifiedByGov: Boolean?,
    val modelYear: Int?,
)
