/*
 * Gives each country code a time-zone ID, either a region or a fixed GMT offset.
 */
package com.evdezo.qa.utils.enums

enum class Country(val timeZone: String) {
    EG("Africa/Cairo"),
    SA("GMT+3:00"),
    AE("GMT+4:00"),
    PK("GMT+5:00"),
    ZA("GMT+2:00")
}
