/*
 * Kinds of request credential; None is treated like an unset value and triggers a fresh lookup.
 */
package com.evdezo.apibasemodule.helpers

enum class EnumSecretKeyType {
    None, JWT, SecretToken
}
