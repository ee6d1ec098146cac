/*
 * Pairs a shipment status with a basic transaction status as the data the UI shows for one status
 * result.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.model

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus

data class GetStatusUIModel(
    val enumShipmentStatus: EnumShipmentStatus,
    val enumBasicTransactionStatus: EnumBasicTransactionStatus,
)
