/*
 * Validates truck plate numbers per country, formats plate input as it is typed, and compares two
 * truck UI models. isValidPlateNumber dispatches on the country. Egyptian and Saudi plates must
 * match regexes, and a heavy vehicle in either country may carry two plates joined by '/'. Any
 * other country only needs a non-blank plate and a non-blank vehicle type key. formatLicensePlate
 * rebuilds raw input as digits, a hyphen and then letters for the same two countries, and returns
 * other input unchanged.
 */
package com.evdezo.trucks.utils

import com.evdezo.base_module.model.VehicleModel
import com.evdezo.base_module.model.VehicleSizeCategory
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText
import com.evdezo.trucks.presentation.model.TruckUiModel

/**
 * A null truck is invalid for every country: Egypt and Saudi match an empty plate, which no
 * pattern accepts, and other countries reject null outright.
 */
fun TruckUiModel?.isValidPlateNumber(enumCountry: EnumCountry): Boolean {

    // The enumCountry checks here repeat the outer dispatch, so the final non-blank fallback runs
    // only if this is called with another country.
    fun isValidEgyptianPlateNumber(truck: TruckUiModel?, enumCountry: EnumCountry): Boolean {
        if (enumCountry == EnumCountry.Egypt && (truck?.info as? VehicleModel)?.vehicleSizeCategory == VehicleSizeCategory.Heavy) {
            // Heavy vehicles hold two plates separated by '/'
            val parts = truck.plate.split("/")
            val firstPart = if (parts.isNotEmpty()) parts[0] else ""
            // With no '/' the second part is empty and fails the pattern, so a heavy Egyptian
            // truck needs two plates; any parts after the second are ignored.
            val secondPart = if (parts.size > 1) parts[1] else ""

            // The pattern is three or four digits, a hyphen, and then two to four Arabic-block
            // letters separated by single spaces.
            val isFirstPlateValid = UtilitiesText.isValidRegex(
                firstPart,
                "(\\b\\d{3,4}\\b[-][\\u0600-\\u06ff]{1}(?:\\s[\\u0600-\\u06ff]{1}){1,3})$"
            )
            val isSecondPlateValid = UtilitiesText.isValidRegex(
                secondPart,
                "(\\b\\d{3,4}\\b[-][\\u0600-\\u06ff]{1}(?:\\s[\\u0600-\\u06ff]{1}){1,3})$"
            )

            return isFirstPlateValid && isSecondPlateValid
        }

        if (enumCountry == EnumCountry.Egypt) {
            return UtilitiesText.isValidRegex(
                truck?.plate ?: "",
                "(\\b\\d{3,4}\\b[-][\\u0600-\\u06ff]{1}(?:\\s[\\u0600-\\u06ff]{1}){1,3})$"
            )
        }

        return !(truck == null || truck.plate.isBlank() || truck.info.key.isBlank())
    }

    fun isValidSaudiPlateNumber(truck: TruckUiModel?, enumCountry: EnumCountry): Boolean {
        if (enumCountry == EnumCountry.Saudi && (truck?.info as? VehicleModel)?.vehicleSizeCategory == VehicleSizeCategory.Heavy) {
            // Heavy vehicles hold two plates separated by '/'; the second one is optional
            val parts = truck.plate.split("/")
            val firstPart = if (parts.isNotEmpty()) parts[0] else ""
            val secondPart = if (parts.size > 1) parts[1] else ""

            // A blank second part, as in "1234-ABC" or "1234-ABC/", means only the first plate is
            // checked.
            if (secondPart.isBlank()) {
                return UtilitiesText.isValidRegex(
                    firstPart,
                    "^[0-9]{4}-\\b[A-Za-z]{3}$"
                )
            }

            // Each plate must be four ASCII digits, a hyphen and three Latin letters.
            val isFirstPlateValid = UtilitiesText.isValidRegex(
                firstPart,
                "^[0-9]{4}-\\b[A-Za-z]{3}$"
            )
            val isSecondPlateValid = UtilitiesText.isValidRegex(
                secondPart,
                "^[0-9]{4}-\\b[A-Za-z]{3}$"
            )

            return isFirstPlateValid && isSecondPlateValid
        }

        if (enumCountry == EnumCountry.Saudi) {
            return UtilitiesText.isValidRegex(
                truck?.plate ?: "",
                "^[0-9]{4}-\\b[A-Za-z]{3}$"
            )
        }

        return !(truck == null || truck.plate.isBlank() || truck.info.key.isBlank())
    }

    return when (enumCountry) {
        EnumCountry.Egypt -> isValidEgyptianPlateNumber(this, enumCountry)
        EnumCountry.Saudi -> isValidSaudiPlateNumber(this, enumCountry)
        else -> !(this == null || this.plate.isBlank() || this.info.key.isBlank())
    }
}

fun String.formatLicensePlate(country: EnumCountry): String {
    return when (country) {
        EnumCountry.Egypt -> formatEgyptLicensePlate(this)
        EnumCountry.Saudi -> formatSaudiLicensePlate(this)
        else -> this
    }
}

/**
 * Digits and hyphens are pulled out of the input and the letters are spaced apart, so the output
 * is rebuilt on every call no matter how the input was typed.
 */
private fun formatEgyptLicensePlate(input: String): String {
    val numbers = input.filter { it.isDigit() || it == '-' }.toCharArray().joinToString("")
    val letters = input.filter { it.isArabicLetter() }.toCharArray().joinToString(" ")
    // A space typed last is kept after the letters; when there are no letters, the lone space is
    // blank and falls into the digits-only branch.
    val trailingSpace = input.lastOrNull() == ' '
    val formattedLetters = if (trailingSpace) "$letters " else letters

    // Hyphens are dropped wherever they were and one is placed between digits and letters; with no
    // letters, a typed hyphen stays at the end, so "12-3" becomes "123-".
    return if (formattedLetters.isBlank()) {
        if (numbers.contains("-")) {
            "${numbers.replace("-", "")}-"
        } else {
            numbers
        }
    } else {
        "${numbers.replace("-", "")}-${formattedLetters}"
    }
}

/**
 * Only ASCII digits and non-Arabic letters are kept, and letter case is not changed: "12a3b"
 * becomes "123-ab", and "1234-" stays "1234-".
 */
private fun formatSaudiLicensePlate(input: String): String {
    val numbers = input.filter { it.isEnglishDigit() || it == '-' }.toCharArray().joinToString("")
    val letters = input.filter { it.isLetter() && !it.isArabicLetter() }.toCharArray().joinToString("")

    return if (letters.isBlank()) {
        if (numbers.contains("-")) {
            "${numbers.replace("-", "")}-"
        } else {
            numbers
        }
    } else {
        "${numbers.replace("-", "")}-${letters}"
    }
}

private fun Char.isEnglishDigit(): Boolean {
    // This accepts ASCII 0-9 only, unlike isDigit, which also accepts other Unicode digits such as
    // Arabic-Indic ones.
    return this.toString().matches(Regex("[0-9]"))
}

fun Char.isArabicLetter(): Boolean {
    // The ranges skip parts of the Arabic block, including its digit ranges, so Arabic-Indic
    // digits never count as letters.
    return this.toString().matches(Regex("[\\u0621-\\u064A\\u066E-\\u06EA\\u06FB-\\u06FF]"))
}

/**
 * Whether the other model holds the same truck details: plate, vehicle type, licence expiry date
 * and accessories (in any order).
 */
fun TruckUiModel.isSameAs(other: TruckUiModel): Boolean {
    // Keys must also be equal; accessories are compared as sets of keys, so duplicates are ignored
    // as well as order.
    return key == other.key && plate == other.plate && info.key == other.info.key &&
        licenseExpiryDate == other.licenseExpiryDate &&
        accessories.map { it.key }.toSet() == other.accessories.map { it.key }.toSet()
}
