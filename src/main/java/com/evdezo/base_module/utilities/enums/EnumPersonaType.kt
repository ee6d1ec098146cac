package com.evdezo.base_module.utilities.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Custom enum to identify whether current logged in user is shipper, carrier or guest
 */
@Parcelize
enum class EnumPersonaType : Parcelable {
    CARRIER, // Carrier
    PARTNER, // Shipper
    GUEST;
}
