/*
 * Groups the partner validators in a sealed family. NoFlagBehaviour judges only from the assigned
 * shipper list and the country, and the interface's default getUserType turns its answers into a
 * type.
 */
package com.elvinex.carrier.utilities.utilities

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumCountry

sealed class PartnerTypeValidator : IPartnerTypeValidator {

    class NoFlagBehaviour(
        private val assignedShippers: List<BaseModel?>?,
        private val country: EnumCountry?
    ) : PartnerTypeValidator() {
        override fun isTSpot(): Boolean {
            // Any non-empty list counts, even one holding only null entries, while a null or empty
            // list gives false.
            return !assignedShippers.isNullOrEmpty()
        }

        override fun isPrime(): Boolean {
            // Example: one shipper with Egypt gives true, so the type is PRIME, and the same list
            // with a country outside Egypt and the GCC check gives TSPOT.
            return !assignedShippers.isNullOrEmpty() && (country == EnumCountry.Egypt || EnumCountry.isGCC(country))
        }
    }
}
