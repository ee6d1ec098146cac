/*
 * Top-level shortcuts that pass events and global properties on to AnalyticsExt.
 */
package com.evdezo.analytics

import com.evdezo.analytics.model.Event

fun trackEvent(event: Event) = AnalyticsExt.trackEvent(event)

fun updateGlobalProperty(property: Pair<String, Any?>) = AnalyticsExt.updateGlobalProperty(property)
