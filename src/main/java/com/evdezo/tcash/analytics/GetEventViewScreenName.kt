/*
 * Returns the mapped screen name for this exact class, or null.
 */
package com.evdezo.tcash.analytics

fun Class<*>.getEventViewScreenName(): String? {
    return AnalyticsUtils.ANALYTICS_CLASS_TO_SCREEN_NAME_MAP[this]
}
