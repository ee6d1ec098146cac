/*
 * Maps login and sign-up modes to string keys and resolves a key back to a mode, ignoring case.
 */
package com.evdezo.base_module.model

enum class EnumAuthTypes(val key: String) {
    Login("oat29203"),
    SignUp("oat53459");

    companion object {
        fun findByKey(value: String?): EnumAuthTypes {
            for (item in values()) {
                if (item.key.equals(value, ignoreCase = true)) {
                    return item
                }
            }
            // A null or unknown key falls back to SignUp.
            return SignUp
        }
    }
}
