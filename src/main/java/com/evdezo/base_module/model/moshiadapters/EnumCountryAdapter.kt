/*
 * Moshi adapter that maps EnumCountry to and from its value string, with parsing handed to
 * EnumCountry.findByValue.
 */
package com.evdezo.base_module.model.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.evdezo.base_module.utilities.enums.EnumCountry

class EnumCountryAdapter {
    @ToJson
    fun toJson(country: EnumCountry): String = country.value


    @FromJson
    fun fromJson(code: String): EnumCountry = EnumCountry.findByValue(code)

}
