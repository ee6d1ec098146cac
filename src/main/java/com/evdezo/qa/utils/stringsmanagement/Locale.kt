package com.evdezo.qa.utils.stringsmanagement

/**
 * Enum representing the locales.
 *
 * - `ENGLISH` represents English locale with the code `en`.
 * - `ARABIC` represents Arabic locale with the code `ar`.
 *
 * @property localeCode The string code associated with the locale.
 */
enum class Locale(val localeCode: String) {
    // English locale.
    ENGLISH("en"),

    // Arabic locale.
    ARABIC("ar")
}
