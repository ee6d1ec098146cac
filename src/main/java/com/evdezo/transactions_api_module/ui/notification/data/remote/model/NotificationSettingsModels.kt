package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Asks for the account's settings of the given setting types. */
@JsonClass(generateAdapter = true)
data class GetNotificationSettingsRequest(val types: List<String>)

/** The account's new-load notification settings on the marketplace. */
@JsonClass(generateAdapter = true)
data class NotificationSettingsResponse(
    @Json(name = MARKETPLACE_SETTINGS) val marketplaceSettings: List<NotificationSettingsRemoteModel>
)

/** One setting: its key and its values. */
@JsonClass(generateAdapter = true)
data class NotificationSettingsRemoteModel(
    @Json(name = "key") val identifier: String,
    @Json(name = "props") val configurations: NotificationConfigurationsRemoteModel
)

@JsonClass(generateAdapter = true)
data class UpdateNotificationSettingsRequest(
    @Json(name = "Key") val identifier: String,
    @Json(name = "props") val configurations: NotificationConfigurationsRemoteModel
)

/** The setting type of the marketplace's new-load notifications. */
const val MARKETPLACE_SETTINGS = "flt8bby38847fhbff73933"
