/*
 * Holds transaction status models in an in-memory channel and exposes them as a Flow.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class GetTransactionStatusLocalDataSourceImpl : GetTransactionStatusLocalDataSource {
    /**
     * CONFLATED keeps only the newest unread model, so send never suspends and older unread models
     * are dropped.
     */
    private val channel = Channel<GetTransactionStatusLocalModel>(Channel.CONFLATED)

    override suspend fun saveOrUpdate(model: GetTransactionStatusLocalModel) {
        channel.send(model)
    }

    override suspend fun observeChanges(): Flow<GetTransactionStatusLocalModel> {
        // When several collectors run at once, each value goes to only one of them.
        return channel.receiveAsFlow()
    }
}
