/*
 * Carries a lookup's inputs: the key sent to the server and the already-known shipment status used
 * as the fallback.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

data class TransactionStatusModel(
    val transactionKey: String,
    val enumShipmentStatus: EnumShipmentStatus
)
