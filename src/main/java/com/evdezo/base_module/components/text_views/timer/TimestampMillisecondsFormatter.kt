/*
 * Formats a millisecond duration as zero-padded days, hours, minutes and seconds followed by a
 * postfix. Negative input counts as zero.
 */
package com.evdezo.base_module.components.text_views.timer

import java.util.concurrent.TimeUnit

class TimestampMillisecondsFormatter {

    fun format(timestamp: Long, expiredPostfix: String): String {
        val actualTimestamp = if(timestamp < 0) 0L else timestamp
        return convertMillisToStringFormat(timestamp = actualTimestamp, expiredPostfix)
    }

    /**
     * Example: 90061000 ms gives 1 day, 25 − 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1
     * second, so "01:01:01:01" plus the postfix. When the postfix is empty, trim drops the
     * trailing space.
     */
    private fun convertMillisToStringFormat(timestamp: Long, expiredPostfix: String): String =
        String.format(
            "%02d:%02d:%02d:%02d %s",
            TimeUnit.MILLISECONDS.toDays(timestamp),
            TimeUnit.MILLISECONDS.toHours(timestamp) -
                    TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timestamp)),
            TimeUnit.MILLISECONDS.toMinutes(timestamp) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(timestamp) % TimeUnit.MINUTES.toSeconds(1),
            expiredPostfix,
        ).trim()
}
