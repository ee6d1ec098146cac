package com.evdezo.addcarrier.loadpreferences

/** The kinds of loads a carrier prefers, by the key of their tag (category 3). */
enum class EnumLoadsPreferences(val value: String) {
    Domestic("domestic"),
    Marines("marine"),
    CrossBorders("crossBorder");

    companion object {
        fun findByValue(value: String?): EnumLoadsPreferences = entries.first { it.value == value }
    }
}
