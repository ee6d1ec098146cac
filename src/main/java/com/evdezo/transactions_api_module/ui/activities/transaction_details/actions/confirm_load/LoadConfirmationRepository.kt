/*
 * Each method passes its call straight through to LoadConfirmationAPI, and each use case wraps one
 * call. ConfirmLoadUseCase packs its arguments into a ConfirmLoadRequest in the order transaction
 * key, reason key, note. Nothing is subscribed here, so no request is sent until a caller
 * subscribes.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load

class LoadConfirmationRepository(private val api: LoadConfirmationAPI) {
    fun getConfirmationReasons() = api.getConfirmationReasons()

    fun confirmLoad(request: ConfirmLoadRequest) = api.confirmLoad(request)
}

class GetConfirmationReasonsUseCase(private val repository: LoadConfirmationRepository) {
    operator fun invoke() = repository.getConfirmationReasons()
}

class ConfirmLoadUseCase(private val repository: LoadConfirmationRepository) {
    operator fun invoke(transactionKey: String, reasonKey: String, note: String?) =
        repository.confirmLoad(ConfirmLoadRequest(transactionKey, reasonKey, note))
}
