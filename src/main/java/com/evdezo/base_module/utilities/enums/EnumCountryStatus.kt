package com.evdezo.base_module.utilities.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Custom enum to identify the operational status of a country
 */
@Parcelize
enum class EnumCountryStatus(val key: String) : Parcelable {
    Operational("cs23892"),
    NotOperational("cs29823"),
    PreOperational("cs18463");

    companion object {
        /**
         * find by key, falls back to [NotOperational] for unknown keys
         */
        @JvmStatic
        fun findByKey(key: String): EnumCountryStatus {
            // Key comparison ignores case.
            var element = EnumCountryStatus.values().find { it.key.equals(key, ignoreCase = true) }
            // Any key that matches no constant reads as NotOperational rather than failing.
            if (element == null) element = NotOperational
            return element
        }
    }
}
