/*
 * Request body carrying an account key and an integer state, serialized under the JSON names
 * AccountKey and State.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeAccountStateRequestBody(
    @Json(name = "AccountKey")
    val accountKey: String,
    @Json(name = "State")
    val accountState: Int
)
