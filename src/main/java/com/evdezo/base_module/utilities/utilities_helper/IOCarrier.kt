package com.evdezo.base_module.utilities.utilities_helper

import com.evdezo.base_module.model.CarrierMetadata
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName

/**
 * True when the app's carrier metadata says an independent (IO) carrier uses it.
 */
fun isIOCarrier(appName: EnumAppName): Boolean = appName.isIOCarrier()

@JvmName("isIOCarrierApp")
fun EnumAppName.isIOCarrier(): Boolean =
    getMetadata(CarrierMetadata.KEY_CARRIER_METADATA, CarrierMetadata::class.java)?.type == CarrierType.IO
