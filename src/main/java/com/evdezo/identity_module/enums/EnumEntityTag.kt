/*
 * Maps a tag key to its constant ignoring case, and returns NO_TAGS for null or unmatched keys.
 */
package com.evdezo.identity_module.enums

enum class EnumEntityTag(val key: String) {
    PRIME("tgb1d5273ffe83c4e4"),
    TFAST("tg8a35278668463cae"),
    NO_TAGS("");

    companion object {
        @JvmStatic
        fun findByKey(value: String?): EnumEntityTag {
            return values().find { it.key.equals(value, ignoreCase = true) } ?: NO_TAGS
        }
    }
}
