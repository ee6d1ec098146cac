/*
 * The answer's settings array, which Moshi maps to the secrets property.
 */
package com.evdezo.identity_module.controllers.secrets.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppSecretsResponse(@Json(name = "settings") val secrets: List<AppSecretRemoteModel>)
