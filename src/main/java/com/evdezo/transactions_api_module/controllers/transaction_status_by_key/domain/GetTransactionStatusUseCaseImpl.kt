/*
 * Implements the status use case by passing the request model straight to
 * GetTransactionStatusRepository.getTransactionStatus and returning its result unchanged. No
 * mapping, caching or error handling happens here, so any exception the repository throws reaches
 * the caller.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.GetTransactionStatusRepository
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel

internal class GetTransactionStatusUseCaseImpl(
    private val repository: GetTransactionStatusRepository
) : GetTransactionStatusUseCase {
    override suspend fun invoke(
        transactionStatusModel: TransactionStatusModel
    ): GetTransactionStatusLocalModel {
        return repository.getTransactionStatus(transactionStatusModel)
    }
}
