/*
 * Turns a carrier record from the accounts service into the app's Carrier. Every missing text
 * field becomes an empty string, and the carrier location stays at its default (INACTIVE at 0,0)
 * until the tracking lookup replaces it.
 */
package com.evdezo.carrierlist.mappers

import com.evdezo.base_module.model.BaseModel
import com.evdezo.carrierlist.models.BasicCarrierInfo
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.RemoteBasicCarrierInfo
import com.evdezo.identity_module.enums.EnumAccountStates

/** A fleet carrier as the screens use it, not yet located. */
class CarriersMapper {
    /**
     * A missing state falls back to the Active account state's key before the lookup, so a record
     * without a state reads as an Active account.
     */
    fun convert(remote: RemoteBasicCarrierInfo): Carrier = Carrier(
        BasicCarrierInfo(
            key = remote.key.orEmpty(),
            name = remote.name.orEmpty(),
            mobile = remote.mobile.orEmpty(),
            partnerKey = remote.partnerKey.orEmpty(),
            vehiclePlate = remote.vehiclePlate.orEmpty(),
            vehicleType = BaseModel(remote.vehicleType),
            enumAccountStates = EnumAccountStates.findByValue(remote.state ?: EnumAccountStates.Active.key)
        )
    )
}
