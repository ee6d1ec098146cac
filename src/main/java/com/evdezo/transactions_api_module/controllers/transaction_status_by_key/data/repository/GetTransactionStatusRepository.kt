/*
 * Declares how a transaction's status is read: as a stream of locally stored statuses, or as a
 * one-shot lookup that takes a key and the shipment status the caller already knows.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel
import kotlinx.coroutines.flow.Flow

interface GetTransactionStatusRepository {
    suspend fun observeStatus(): Flow<GetTransactionStatusLocalModel>
    suspend fun getTransactionStatus(model: TransactionStatusModel): GetTransactionStatusLocalModel
}
