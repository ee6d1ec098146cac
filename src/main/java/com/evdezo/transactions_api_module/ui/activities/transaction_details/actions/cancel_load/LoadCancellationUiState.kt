/*
 * The outcome shown after a cancellation; an error, including a failed reason load, keeps the
 * thrown exception.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load

sealed class LoadCancellationUiState {
    object LoadCancellationSuccess : LoadCancellationUiState()
    class LoadCancellationError(val exception: Exception) : LoadCancellationUiState()
}
