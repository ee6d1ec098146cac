package com.evdezo.base_module.utilities.utilities_helper

import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mixpanel.android.mpmetrics.MixpanelAPI

object NotificationUtils {
    private const val METADATA = "metadata"

    /**
     * A push message's metadata: its "metadata" field, a JSON object of strings. Null when absent
     * or not such an object.
     */
    @JvmStatic
    fun getMetadataOrNull(data: Map<String, String>?): Map<String, String>? = runCatching<Map<String, String>?> {
        Gson().fromJson(data?.get(METADATA), object : TypeToken<HashMap<String, String>>() {}.type)
    }.getOrNull()

    /**
     * Sends a notification event with the notification's title, body and metadata.
     */
    @JvmStatic
    fun logNotificationEvent(
        eventName: String,
        title: String?,
        body: String?,
        metadata: Map<String, *>?,
        mixPanel: MixpanelAPI?
    ) {
        val properties = arrayListOf(MixPanelEventRequest("Title", title), MixPanelEventRequest("Body", body))
        metadata?.forEach { (key, value) -> properties.add(MixPanelEventRequest(key, value)) }
        MixPanelLogHelper.mixPanelEvents(mixPanel, eventName, properties)
    }
}
