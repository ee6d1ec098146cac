package com.evdezo.carrierlist.utilities

import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import java.text.SimpleDateFormat

object UtilityDate {
    /** A position's time ("2025-06-01T14:05:00") as "01 Jun 2025, 02:05 PM" in the locale; as given when unreadable. */
    fun getCarrierLastSeenDate(locationTime: String, locale: EnumLocale): String =
        UtilitiesDates.convertStringToDefaultDate(locationTime)?.let {
            SimpleDateFormat("dd MMM yyyy, hh:mm a", EnumLocale.getSystemLocaleLocale(locale)).format(it)
        } ?: locationTime
}
