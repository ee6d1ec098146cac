/*
 * Implements status observation by returning the repository's observeStatus Flow as is, so what
 * the Flow emits, and when, is decided by GetTransactionStatusRepository rather than here.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.GetTransactionStatusRepository
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel

import kotlinx.coroutines.flow.Flow

internal class ObserveGetTransactionStatusImpl(
    private val repository: GetTransactionStatusRepository
) : ObserveGetTransactionStatus {
    override suspend fun invoke(): Flow<GetTransactionStatusLocalModel?> {
        return repository.observeStatus()
    }
}
