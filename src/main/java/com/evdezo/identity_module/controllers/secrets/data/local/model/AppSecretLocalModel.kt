package com.evdezo.identity_module.controllers.secrets.data.local.model

/**
 * A secret as kept on the device, under its key.
 */
data class AppSecretLocalModel(val key: String, val value: String)
