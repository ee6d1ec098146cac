/*
 * Active states of the shipment actions panel, one for each mix of one or two buttons, with or
 * without a countdown. Every render sets the info text, then enables the buttons in use and
 * disables the rest, then shows or hides the timer. So each render touches all four views,
 * whatever state came before, and any state can replace another. The helper methods it calls come
 * from ShipmentActionsUiState.Active.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ui_state

import android.widget.Button
import android.widget.TextView
import com.evdezo.base_module.components.text_views.timer.TimerView
import com.evdezo.base_module.components.text_views.timer.controller.ITimerController
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ShipmentAction

/** One action button, with or without a timer. */
sealed class SingleAction : ShipmentActionsUiState.Active() {
    class NonExpiringActions(
        override val actionsInfoDescription: String,
        override val action1: ShipmentAction,
    ) : SingleAction() {
        override fun <InfoTitle : TextView, ButtonView : Button> render(
            titleTextView: InfoTitle, btn1: ButtonView, btn2: ButtonView, timerView: TimerView,
        ) {
            setActionsInfoDescription(titleTextView, actionsInfoDescription)
            enableActionButton(btn1, action1)
            // The second button is passed to disableActionButton rather than skipped, so a button
            // left by an earlier two-action state is reset here as well.
            disableActionButton(btn2)
            disableTimer(timerView)
        }
    }

    class ExpiringActions(
        override val actionsInfoDescription: String,
        override val action1: ShipmentAction,
        private val timer: ITimerController,
        private val onExpiredListener: TimerContract.OnExpiredListener,
    ) : SingleAction() {
        override fun <InfoTitle : TextView, ButtonView : Button> render(
            titleTextView: InfoTitle, btn1: ButtonView, btn2: ButtonView, timerView: TimerView,
        ) {
            setActionsInfoDescription(titleTextView, actionsInfoDescription)
            enableActionButton(btn1, action1)
            disableActionButton(btn2)
            // The timer controller and the expiry listener are handed over on each render; what
            // happens when the countdown ends is left to that listener.
            enableTimer(timerView, timer, onExpiredListener)
        }
    }
}

/** Two action buttons, with or without a timer. */
sealed class MultipleActions : ShipmentActionsUiState.Active() {
    /**
     * Protected, so only the two subclasses below supply and read the second action; SingleAction
     * has no such field.
     */
    protected abstract val action2: ShipmentAction

    class NonExpiringActions(
        override val actionsInfoDescription: String,
        override val action1: ShipmentAction,
        override val action2: ShipmentAction,
    ) : MultipleActions() {
        override fun <InfoTitle : TextView, ButtonView : Button> render(
            titleTextView: InfoTitle, btn1: ButtonView, btn2: ButtonView, timerView: TimerView,
        ) {
            setActionsInfoDescription(titleTextView, actionsInfoDescription)
            enableActionButton(btn1, action1)
            enableActionButton(btn2, action2)
            disableTimer(timerView)
        }
    }

    class ExpiringActions(
        override val actionsInfoDescription: String,
        override val action1: ShipmentAction,
        override val action2: ShipmentAction,
        private val timer: ITimerController,
        private val onExpiredListener: TimerContract.OnExpiredListener,
    ) : MultipleActions() {
        override fun <InfoTitle : TextView, ButtonView : Button> render(
            titleTextView: InfoTitle, btn1: ButtonView, btn2: ButtonView, timerView: TimerView,
        ) {
            setActionsInfoDescription(titleTextView, actionsInfoDescription)
            enableActionButton(btn1, action1)
            enableActionButton(btn2, action2)
            enableTimer(timerView, timer, onExpiredListener)
        }
    }
}
