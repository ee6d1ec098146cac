/*
 * Enumerates three language codes with no extra data attached.
 */
package com.evdezo.qa.utils.enums

enum class Language {
    AR,
    EN,
    UR
}
