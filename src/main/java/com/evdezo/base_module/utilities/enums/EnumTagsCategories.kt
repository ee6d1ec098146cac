package com.evdezo.base_module.utilities.enums

/**
 * Custom enum to identify the tags categories
 */
enum class EnumTagsCategories(val key: Int) {
    USER(1),
    TRANSACTION(2),
    ACCOUNT_PREFERRED_TRANSACTION(3),
    GENERAL_ACCOUNT(4),
    VERTICAL_TYPE(5),
    FEATURE_FLAGS(6)
}
