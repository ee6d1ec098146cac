/*
 * Moshi adapter pair that writes an EnumCarrierStatus as its integer value and reads an integer
 * back through EnumCarrierStatus.findByValue.
 */
package com.evdezo.transactions_api_module.model.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus

class EnumCarrierStatusAdapter {

    @ToJson
    fun toJson(status: EnumCarrierStatus): Int {
        return status.value
    }

    @FromJson
    fun fromJson(value: Int): EnumCarrierStatus {
        return EnumCarrierStatus.findByValue(value)
    }
}
