/*
 * One secret in the answer, read by Moshi's generated adapter.
 */
package com.evdezo.identity_module.controllers.secrets.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppSecretRemoteModel(val key: String, val value: String)
