/*
 * Immutable value for a test location: a country with its display name, allowed languages, city
 * and address.
 */
package com.evdezo.qa.models.statics

import com.evdezo.qa.utils.enums.Country
import com.evdezo.qa.utils.enums.Language

data class Location(
    val countryName: String,
    val country: Country,
    val allowedLanguages: List<Language>,
    val city: String,
    val address: String
)
