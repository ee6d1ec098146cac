package com.evdezo.qa.utils.enums

/**
 * Enumerates the two persona kinds, driver and carrier, with no attached data.
 */
enum class Persona {
    DRIVER, CARRIER
}
