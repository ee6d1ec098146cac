/*
 * Carrier categories, made Parcelable so values can be passed through Android parcels.
 */
package com.evdezo.base_module.utilities.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class CarrierType : Parcelable {
    UNKNOWN,
    IO,
    UNDER_FP;
}
