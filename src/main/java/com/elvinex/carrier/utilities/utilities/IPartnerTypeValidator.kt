/*
 * Declares the two partner checks and derives a single PartnerType from them.
 */
package com.elvinex.carrier.utilities.utilities

import com.evdezo.base_module.utilities.enums.PartnerType

interface IPartnerTypeValidator {
    fun isTSpot(): Boolean

    fun isPrime(): Boolean

    fun getUserType(): PartnerType {
        // Prime is checked first, so a validator that reports both gets PRIME, and one that
        // reports neither gets FP.
        return if (isPrime())
            PartnerType.PRIME
        else if (isTSpot())
            PartnerType.TSPOT
        else
            PartnerType.FP
    }
}
