package com.evdezo.base_module.utilities

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeZoneConverter {

    /**
     * Gets iso time stamp with [targetTimeZone]
     * @param targetTimeZone a target time zone id as used by [TimeZone.getTimeZone]
     * @param configurations an array of calendar configurations where first value is a field of the calendar
     * e.g. [Calendar.MONTH] and the second value is a value of this field e.g. [1]
     * to be added on the current time to get and calculate the target time
     * @return a string represents the iso time stamp
     */

    fun getIsoTimestamp(targetTimeZone: String, vararg configurations: Pair<Int, Int>): String? {
        // Starts from the device's current time; adds apply in the given order, which matters:
        // adding (MONTH, 1) to Jan 31 clamps to the end of February.
        val calendar = Calendar.getInstance()
        configurations.forEach {
            calendar.add(it.first, it.second)
        }
        return timeZoneConverter(calendar.timeInMillis, targetTimeZone)
    }

    private fun timeZoneConverter(
            currentTimeInMillis: Long,
            targetTimeZone: String,
            format: String = "yyyy-MM-dd'T'HH:mm:ss"
    ): String? {
        val simpleDateFormat = SimpleDateFormat(format, Locale.ENGLISH).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
        // The round trip through the format drops milliseconds.
        val date: Date? = simpleDateFormat.parse(simpleDateFormat.format(Date(currentTimeInMillis)))

        // An unknown zone id makes TimeZone.getTimeZone fall back to GMT.
        simpleDateFormat.timeZone = TimeZone.getTimeZone(targetTimeZone)
        // The result carries no offset suffix; it is wall-clock time in the target zone.
        return date?.let { simpleDateFormat.format(date) }
    }
}
