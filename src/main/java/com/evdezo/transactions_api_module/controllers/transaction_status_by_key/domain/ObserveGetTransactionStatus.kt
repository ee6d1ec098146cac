/*
 * Declares a callable contract that supplies a Flow of status models; its nullable element type
 * lets it emit null.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel

import kotlinx.coroutines.flow.Flow

internal interface ObserveGetTransactionStatus {
    suspend operator fun invoke(): Flow<GetTransactionStatusLocalModel?>
}
