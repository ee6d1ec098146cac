/*
 * Callbacks that report a load action's outcome: a confirmation with its LoadConfirmationUiState,
 * or a cancellation with its LoadCancellationUiState.
 */
package com.elvinex.carrier.ui.activities.home.interfaces

import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.LoadConfirmationUiState

interface ILoadStatusInteraction {

    fun onLoadConfirmed(loadConfirmationUiState: LoadConfirmationUiState)

    fun onLoadCancelled(loadCancellationUiState: LoadCancellationUiState)
}
