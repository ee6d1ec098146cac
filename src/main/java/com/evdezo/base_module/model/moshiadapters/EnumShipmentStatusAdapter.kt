/*
 * Moshi adapter that turns EnumShipmentStatus into its value string and back through findByValue,
 * which decides what unknown strings become.
 */
package com.evdezo.base_module.model.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

class EnumShipmentStatusAdapter {
    @ToJson
    fun toJson(anEnum: EnumShipmentStatus): String = anEnum.value


    @FromJson
    fun fromJson(key: String): EnumShipmentStatus =
        EnumShipmentStatus.findByValue(key)
}
