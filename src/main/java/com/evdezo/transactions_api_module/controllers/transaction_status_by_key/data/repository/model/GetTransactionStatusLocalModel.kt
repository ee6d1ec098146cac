/*
 * Holds a transaction's status as the repository returns and stores it: the detailed shipment
 * status and the basic status derived from it.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus

data class GetTransactionStatusLocalModel(
    val enumShipmentStatus: EnumShipmentStatus,
    val enumBasicTransactionStatus: EnumBasicTransactionStatus,
)
