/*
 * Small view helpers, plus a flag recording whether the POD past-shipments tutorial has been seen.
 * The flag is kept in BaseModelPreferenceHelper under a fixed key.
 */
package com.evdezo.transactions_api_module.ui.pastloads.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

object Extentions {
    private const val KEY_HAS_SEEN_POD_PAST_SHIPMENTS_TUTORIAL = "has_seen_pod_past_shipments_tutorial"

    @JvmStatic
    fun hasSeenPodPasShipmentsTutorial(preferenceHelper: BaseModelPreferenceHelper) =
        preferenceHelper.getBooleanValue(KEY_HAS_SEEN_POD_PAST_SHIPMENTS_TUTORIAL)

    @JvmStatic
    fun setHasSeenPodPasShipmentsTutorial(preferenceHelper: BaseModelPreferenceHelper, hasSeen: Boolean) =
        preferenceHelper.putKeyValuePairBoolean(KEY_HAS_SEEN_POD_PAST_SHIPMENTS_TUTORIAL, hasSeen)
}

/**
 * Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
 */
fun View.shouldShow(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Recurses through every descendant, because disabling a ViewGroup by itself leaves its children
 * enabled.
 */
fun View.setViewAndChildrenEnabled(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) children.forEach { it.setViewAndChildrenEnabled(enabled) }
}
