/*
 * Turns a trip from the transactions service into a Transaction. Gaps are filled with NEW status,
 * order 0 and points at 0,0, and the stops are sorted by their order.
 */
package com.evdezo.carrierlist.mappers

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.carrierlist.models.Address
import com.evdezo.carrierlist.models.Location
import com.evdezo.carrierlist.models.RemoteTransaction
import com.evdezo.carrierlist.models.Transaction

/** A carrier's current trip with its stops sorted by their order. */
class TransactionMapper {
    /**
     * sortedBy is stable, so stops sharing an order (say two with none, both read as 0) keep the
     * service's order, and getAddressLocationIndex finds the first of them.
     */
    fun convert(remote: RemoteTransaction): Transaction = Transaction(
        status = remote.status ?: EnumShipmentStatus.NEW,
        order = remote.order ?: 0,
        addresses = remote.remoteAddresses.orEmpty().map { address ->
            Address(
                address.order ?: 0,
                Location(address.location?.lat ?: 0.0, address.location?.long ?: 0.0)
            )
        }.sortedBy { it.order }
    )
}
