/*
 * Maps notification type keys to constants, with Default as the fallback for anything unknown.
 */
package com.elvinex.carrier.utilities.enums

enum class EnumNotificationType(val key: String) {
    Default("Default"),
    StartTrackingService("STRTTRCK"),
    StopTrackingService("STOPTRCK");

    companion object {
        @JvmStatic
        fun fromKey(key: String?): EnumNotificationType {
            val notificationType = values().find { it.key == key }
            // A null or unmatched key, such as "XYZ", gives Default and never null.
            return notificationType ?: Default
        }
    }
}
