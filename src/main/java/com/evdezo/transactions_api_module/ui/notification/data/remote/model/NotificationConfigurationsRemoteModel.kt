package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON keys differ from the property names. loadType and truckType may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class NotificationConfigurationsRemoteModel(
    @Json(name = "isNotificationsEnabled") val isEnabled: Boolean,
    @Json(name = "loadType") val allowedLoadTypes: List<String>?,
    @Json(name = "truckType") val allowedTruckTypes: List<String>?,
)
