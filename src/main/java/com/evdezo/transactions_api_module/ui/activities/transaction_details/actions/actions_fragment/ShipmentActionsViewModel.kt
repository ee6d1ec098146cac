/*
 * Turns the shipment-action arguments into one of four UI states, exposes it as a StateFlow, and
 * replaces it with an Expired state when a timer reports expiry. The state is picked once, at
 * construction: a non-null action2 selects a multiple-action variant, and a non-null timerArgs
 * selects an expiring one. Expiring variants get a timer from TimerInjector, which is bound to
 * viewModelScope, and get this ViewModel as their expiry listener, so expiry reaches onExpired.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.components.text_views.timer.injection.TimerInjector
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ui_state.MultipleActions
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ui_state.ShipmentActionsUiState
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ui_state.SingleAction

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ShipmentActionsViewModel(
    private val params: ShipmentActionsViewModelFactory.ShipmentActionsArguments
) : ViewModel(), TimerContract.OnExpiredListener {
    /**
     * Must stay above uiState, because property initializers run in order and buildUiState reads
     * this field while uiState is being initialized.
     */
    private val timerInjector = TimerInjector(viewModelScope)
    private val uiState = MutableStateFlow(buildUiState())

    fun uiStateFlow() = uiState as StateFlow<ShipmentActionsUiState>

    private fun buildUiState(): ShipmentActionsUiState {
        // The both-present case is checked first because isMultipleActions would also match it;
        // for example, with action2 and timerArgs both set the result is
        // MultipleActions.ExpiringActions.
        return when {
            isMultipleExpiringActions() -> MultipleActions.ExpiringActions(
                params.actionsInfoDescription,
                params.action1,
                params.action2!!,
                timerInjector.provideTimer(params.timerArgs!!),
                this
            )
            isMultipleActions() -> MultipleActions.NonExpiringActions(
                params.actionsInfoDescription,
                params.action1,
                params.action2!!
            )
            isExpiringActions() -> SingleAction.ExpiringActions(
                params.actionsInfoDescription,
                params.action1,
                timerInjector.provideTimer(params.timerArgs!!),
                this
            )
            else -> SingleAction.NonExpiringActions(
                params.actionsInfoDescription,
                params.action1
            )
        }
    }

    private fun isMultipleExpiringActions() = isMultipleActions() && isExpiringActions()

    private fun isExpiringActions() = params.timerArgs != null

    private fun isMultipleActions() = params.action2 != null

    /**
     * Any expirable produces the same Expired state; emit is a suspend call, hence the launch.
     */
    override fun onExpired(expirable: TimerContract.Expirable) {
        viewModelScope.launch {
            uiState.emit(ShipmentActionsUiState.Expired(params.expiredActionsDescription))
        }
    }
}
