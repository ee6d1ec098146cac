/*
 * Groups the account, device, locale, country, vehicle and app settings into one Parcelable value,
 * so they travel together as a single Android extra.
 */
package com.evdezo.base_module.model

import android.os.Parcelable
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code; only the terms URL and persona type have defaults.
 */
@Parcelize
data class CarrierListExtras(
    val accountKey: String,
    val deviceToken: String,
    val locale: EnumLocale,
    val country: String,
    val vehiclesType: List<VehicleModel>,
    val appName: EnumAppName,
    val mixPanelToken: String,
    val termsAndConditionsUrl: String? = null,
    val personaType: EnumPersonaType = EnumPersonaType.PARTNER,
) : Parcelable
