/*
 * Maps OTP result statuses to string keys and resolves a received key back to a status, ignoring
 * case.
 */
package com.evdezo.base_module.model

enum class EnumOTPStatus(val key: String) {
    Expired("ost50384"),
    Invalid("ost83062"),
    NotGenerated("ost38491"),
    Success("ost79582");

    companion object {
        fun findByValue(value: String?): EnumOTPStatus {
            EnumOTPStatus.values().forEach {
                if (it.key.equals(value, true)) {
                    return it
                }
            }

            // A null or unmatched value is treated as Invalid.
            return Invalid
        }
    }
}
