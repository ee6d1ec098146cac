/*
 * Maps each deduction type to a string key. Lookup by key ignores case and falls back to FIXED
 * when nothing matches.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums

import kotlin.jvm.JvmStatic

enum class EnumTfastDeductionType(
    val key: String,
) {
    FIXED("dedqwz12"),
    PERCENTAGE("dedb787x");

    companion object {
        @JvmStatic
        fun findByKey(key: String): EnumTfastDeductionType {
            return values().find { it.key.equals(key, true) } ?: FIXED
        }
    }
}
