/*
 * A secret as handed to callers, as a key and a value.
 */
package com.evdezo.identity_module.controllers.secrets.data.model

data class AppSecret(val key: String, val value: String)
