/*
 * UI states for a status request: loading, a finished GetStatusUIModel, or the error that was
 * thrown.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.model

sealed class GetStatusUIState {
    class Success(val configs: GetStatusUIModel) : GetStatusUIState()
    class Error(val error: Throwable) : GetStatusUIState()
    object Loading : GetStatusUIState()
}
