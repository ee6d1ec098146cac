/*
 * Ties each persona's cancellation actions to a service endpoint name. The two abstract bases fix
 * the shape of the call, and each subclass passes its own fixed path to the shared repository.
 * LoadCancellationViewModel takes one use case of each base, either possibly null, and only calls
 * invoke.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load

import com.evdezo.base_module.model.BaseModel

/** The reasons a persona may give for cancelling or rejecting a load. */
abstract class GetShipmentCancellationReasonsUseCase(protected val repository: LoadCancellationRepository) {
    /**
     * As an operator, invoke lets holders call the use case like a function, for example
     * useCase().
     */
    abstract suspend operator fun invoke(): List<BaseModel>
}

class GetCarrierCancellationReasonsUseCase(repository: LoadCancellationRepository) :
    GetShipmentCancellationReasonsUseCase(repository) {
    override suspend fun invoke() = repository.getCancellationReasons("GetCarrierCancellationReasons")
}

class GetPartnerCancellationReasonsUseCase(repository: LoadCancellationRepository) :
    GetShipmentCancellationReasonsUseCase(repository) {
    override suspend fun invoke() = repository.getCancellationReasons("GetPartnerCancellationReasons")
}

/** Cancels a load (or a request for one) with an optional reason and note. */
abstract class CancelLoadUseCase(protected val repository: LoadCancellationRepository) {
    abstract suspend operator fun invoke(transactionKey: String, reasonKey: String?, note: String?)
}

class CancelLoadByCarrierUseCase(repository: LoadCancellationRepository) : CancelLoadUseCase(repository) {
    override suspend fun invoke(transactionKey: String, reasonKey: String?, note: String?) =
        repository.cancel("CancelTransactionByCarrier", transactionKey, reasonKey, note)
}

class CancelLoadByPartnerUseCase(repository: LoadCancellationRepository) : CancelLoadUseCase(repository) {
    /**
     * A partner's cancellation is sent to the reject endpoint, not to a cancel one.
     */
    override suspend fun invoke(transactionKey: String, reasonKey: String?, note: String?) =
        repository.cancel("RejectTransactionByPartner", transactionKey, reasonKey, note)
}

class CancelTransactionRequestUseCase(repository: LoadCancellationRepository) : CancelLoadUseCase(repository) {
    /**
     * Reason and note stay optional; with both null, the form carries only TransactionKey.
     */
    override suspend fun invoke(transactionKey: String, reasonKey: String?, note: String?) =
        repository.cancel("CancelTransactionRequest", transactionKey, reasonKey, note)
}
