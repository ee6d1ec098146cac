/*
 * Fetches a transaction's status from the remote source by key, turns it into a local model,
 * stores it and returns it. observeStatus exposes the local source's change stream, so each stored
 * status reaches observers. The lookup can fail in two ways: the remote call throws, or the mapper
 * rejects the response. Either way, the result falls back to a model built from the shipment
 * status the caller passed in. A cancellation is rethrown rather than treated as a failure.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository

import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusLocalDataSource
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusRemoteDataSource
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.model.GetTransactionStatusResponseModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusMapper
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

class GetTransactionStatusRepositoryImpl(
    private val getTransactionStatusRemoteDataSource: GetTransactionStatusRemoteDataSource,
    private val getTransactionStatusLocalDataSource: GetTransactionStatusLocalDataSource
) : GetTransactionStatusRepository {

    override suspend fun observeStatus(): Flow<GetTransactionStatusLocalModel> {
        return getTransactionStatusLocalDataSource.observeChanges()
    }

    /**
     * Example: if the remote call throws an IOException, it is logged, and a caller passing
     * shipment status S gets back S with its derived basic status, which is also saved. On that
     * path a failing save is not caught and reaches the caller, unlike the save in
     * updateLocalSettings.
     */
    override suspend fun getTransactionStatus(model: TransactionStatusModel): GetTransactionStatusLocalModel {
        val requestModel = TransactionStatusMapper.mapRequestModel(model)
        // Assigned inside the lambda so that the success path below can read it outside
        // runCatching.
        var response: GetTransactionStatusResponseModel? = null
        val result = runCatching {
            response = getTransactionStatusRemoteDataSource.getTransactionStatusByKey(
                requestModel.transactionKey
            )
        }
        // The failure is logged as non-fatal before falling back, so it is still reported.
        // A cancellation is passed on instead.
        result.exceptionOrNull()?.let {
            if (it is CancellationException) throw it
            LogHelper.logNonFatalException(it)
        }
        if (result.isFailure) {
            // fall back to the status the caller already knows, stored like a fetched one so
            // observers get it
            return getEmptyModel(model).also { getTransactionStatusLocalDataSource.saveOrUpdate(it) }
        }
        // Reached only after a successful call, which is when response has been assigned.
        return updateLocalSettings(response!!, model)
    }

    private suspend fun updateLocalSettings(
        entity: GetTransactionStatusResponseModel,
        model: TransactionStatusModel
    ): GetTransactionStatusLocalModel {
        // A status the mapper rejects falls back to the status the caller already knows.
        val finaleResponseModel = runCatching { TransactionStatusMapper.mapResponseToModel(entity) }
            .getOrElse { getEmptyModel(model) }

        runCatching {
            // store the status locally; failures are ignored
            getTransactionStatusLocalDataSource.saveOrUpdate(finaleResponseModel)
        }
        return finaleResponseModel
    }

    /**
     * Builds the fallback model from the caller's shipment status, deriving the basic status the
     * same way the mapper does.
     */
    private fun getEmptyModel(
        model: TransactionStatusModel
    ): GetTransactionStatusLocalModel {
        return GetTransactionStatusLocalModel(
            enumShipmentStatus = model.enumShipmentStatus,
            enumBasicTransactionStatus = EnumBasicTransactionStatus.getEnumBasicTransactionStatus(
                model.enumShipmentStatus
            )
        )
    }

}
