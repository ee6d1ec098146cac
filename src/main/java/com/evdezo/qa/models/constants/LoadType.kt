/*
 * Load categories, each with English and Arabic display names.
 */
package com.evdezo.qa.models.constants

enum class LoadType(val englishName: String, val arabicName: String) {
    DOMESTIC("Domestic", "داخلي"),
    CROSS_BORDERS("Cross-borders", "سفر"),
    PORTS("Ports", "مواني"),
}
