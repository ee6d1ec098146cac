/*
 * Groups fixed Location values by country in nested objects, so they are referenced as, for
 * example, PredefinedLocations.Egypt.faisal. Each Location holds a country display name, the
 * Country enum value, the languages allowed for that location, a city and an address. Egyptian and
 * Saudi entries use Arabic text for these names, while Pakistani entries use English. Kotlin
 * initializes each nested object the first time it is accessed.
 */
package com.evdezo.qa.models.constants

import com.evdezo.qa.models.statics.Location
import com.evdezo.qa.utils.enums.Country
import com.evdezo.qa.utils.enums.Language

object PredefinedLocations {

    /**
     * Every Egyptian entry allows EN and AR. abbaseya and almatarya share the same city text and
     * differ only in address.
     */
    object Egypt {
        val alexandria = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "الإسكندرية",
            address = "محطة الرمل"
        )

        val abbaseya = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "القاهرة",
            address = "العباسية"
        )

        val almatarya = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "القاهرة",
            address = "المطرية"
        )

        /**
         * City and address hold the same text here, as they also do for aswan and newcapital.
         */
        val ismailia = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "الاسماعيلية",
            address = "الاسماعيلية"
        )

        val faisal = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "الجيزة",
            address = "فيصل"
        )

        val aswan = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "اسوان",
            address = "اسوان"
        )

        val newcapital = Location(
            countryName = "مصر",
            country = Country.EG,
            allowedLanguages = listOf(Language.EN, Language.AR),
            city = "العاصمة الادارية",
            address = "العاصمة الادارية"
        )
    }

    /**
     * Saudi entries also allow UR, so they have three allowed languages where the Egyptian entries
     * have two.
     */
    object Saudi {
        val jaddah = Location(
            countryName = "السعودية",
            country = Country.SA,
            allowedLanguages = listOf(Language.EN, Language.AR, Language.UR),
            city = "جدة",
            address = "جدة"
        )

        /**
         * Unlike jaddah, the address here is a district rather than a repeat of the city name.
         */
        val riyadh = Location(
            countryName = "السعودية",
            country = Country.SA,
            allowedLanguages = listOf(Language.EN, Language.AR, Language.UR),
            city = "الرياض",
            address = "المنطقة الصناعية الثالثة"
        )
    }

    /**
     * Pakistani entries allow EN and UR but not AR, and their countryName is in English.
     */
    object Pakistan {
        val karachi = Location(
            countryName = "Pakistan",
            country = Country.PK,
            allowedLanguages = listOf(Language.EN, Language.UR),
            city = "Karachi",
            address = "Karachi"
        )

        val lahore = Location(
            countryName = "Pakistan",
            country = Country.PK,
            allowedLanguages = listOf(Language.EN, Language.UR),
            city = "Lahore",
            address = "Lahore"
        )
    }

}
