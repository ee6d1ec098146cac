/*
 * Declares the arguments ShipmentActionsViewModel reads and a factory that hands them to it.
 * Arguments is a ready-made implementation whose expiredActionsDescription defaults to
 * actionsInfoDescription.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evdezo.base_module.components.text_views.timer.injection.TimerArgs

class ShipmentActionsViewModelFactory(
    private val params: ShipmentActionsArguments
) : ViewModelProvider.Factory {
    interface ShipmentActionsArguments {
        val actionsInfoDescription: String
        val action1: ShipmentAction
        val action2: ShipmentAction?
        val timerArgs: TimerArgs?

        /**
         * Used to describe what has happened in case one of the timers have expired
         */
        val expiredActionsDescription: String
    }

    /**
     * modelClass is not consulted; each call builds a new ShipmentActionsViewModel around the same
     * params.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ShipmentActionsViewModel(params) as T
    }

    object ViewModelArg {
        /**
         * With only description "X" and action1 given, action2 and timerArgs stay null, which
         * yields the single non-expiring state, and the expired text is also "X".
         */
        data class Arguments(
            override val actionsInfoDescription: String,
            override val action1: ShipmentAction,
            override val action2: ShipmentAction? = null,
            override val timerArgs: TimerArgs? = null,
            override val expiredActionsDescription: String = actionsInfoDescription
        ) : ShipmentActionsArguments
    }
}
