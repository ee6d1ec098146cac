/*
 * Contract for a local store that accepts transaction status models and exposes them to observers
 * as a coroutine Flow.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import kotlinx.coroutines.flow.Flow

interface GetTransactionStatusLocalDataSource {
    suspend fun saveOrUpdate(model: GetTransactionStatusLocalModel)
    suspend fun observeChanges(): Flow<GetTransactionStatusLocalModel>
}
