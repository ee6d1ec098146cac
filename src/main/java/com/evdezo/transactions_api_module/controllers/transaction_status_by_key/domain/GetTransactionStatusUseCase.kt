/*
 * Declares the suspending, callable contract that turns a TransactionStatusModel into a
 * GetTransactionStatusLocalModel; because invoke is an operator, callers write useCase(model)
 * rather than useCase.invoke(model).
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel

internal interface GetTransactionStatusUseCase {
    suspend operator fun invoke(
        transactionStatusModel: TransactionStatusModel
    ): GetTransactionStatusLocalModel
}
