/*
 * Converts between repository and remote models. A status model becomes a request that carries
 * only its key, and a response's raw status becomes the local pair of shipment status and derived
 * basic status.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.model.GetTransactionStatusRequestModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.model.GetTransactionStatusResponseModel

object TransactionStatusMapper {

    fun mapRequestModel(model: TransactionStatusModel): GetTransactionStatusRequestModel {
        return GetTransactionStatusRequestModel(
            transactionKey = model.transactionKey
        )
    }

    /**
     * Throws NullPointerException when the raw status matches no shipment status or no basic
     * status derives from it; the repository catches this and falls back to the caller's status.
     */
    fun mapResponseToModel(model: GetTransactionStatusResponseModel): GetTransactionStatusLocalModel {
        val enumShipmentStatus =
            EnumShipmentStatus.findByValue(model.status)
        val enumBasicTransactionStatus =
            EnumBasicTransactionStatus.getEnumBasicTransactionStatus(enumShipmentStatus)
        return GetTransactionStatusLocalModel(
            enumShipmentStatus = enumShipmentStatus!!,
            enumBasicTransactionStatus = enumBasicTransactionStatus!!,
        )
    }
}
