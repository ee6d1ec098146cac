/*
 * Commodity values, each with an English and an Arabic display name.
 */
package com.evdezo.qa.models.constants

enum class CommodityType(val englishName: String, val arabicName: String) {
    IRON_OXIDE("Iron Oxide", "أكسيد الحديد"),
    SODA("soda", "صودا")
}
