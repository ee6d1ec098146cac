/*
 * Gives static shortcuts that classify a user as a PartnerType from the assigned shippers and
 * country. Each call builds a new PartnerTypeValidator.NoFlagBehaviour and takes its getUserType
 * result, so no state is kept between calls.
 */
package com.elvinex.carrier.utilities.helper

import com.elvinex.carrier.utilities.utilities.PartnerTypeValidator
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.PartnerType

object UserTypeHelper {

    @JvmStatic
    fun isPrimeUser(assignedShippers: List<BaseModel?>?, country: EnumCountry?): Boolean {
        // True only when the list is non-empty and the country is Egypt or one for which
        // EnumCountry.isGCC is true.
        return PartnerTypeValidator.NoFlagBehaviour(assignedShippers, country).getUserType() ==
                PartnerType.PRIME
    }

    @JvmStatic
    fun getUserType(assignedShippers: List<BaseModel?>?, country: EnumCountry?): PartnerType {
        return PartnerTypeValidator.NoFlagBehaviour(assignedShippers, country).getUserType()
    }
}
