/*
 * Drives the shipment-actions area of a transaction screen, which is a title text view, two
 * buttons and a timer view, from one sealed state type. Each concrete state implements render to
 * decide what those views show and which click handlers they carry. Active states get helpers to
 * show a button wired to a ShipmentAction and to attach, start or hide a timer. Expired only sets
 * the description text and hides both buttons.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ui_state

import android.widget.Button
import android.widget.TextView
import com.evdezo.base_module.components.text_views.timer.TimerView
import com.evdezo.base_module.components.text_views.timer.controller.ITimerController
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.utilities.getColor
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.actions_fragment.ShipmentAction

sealed class ShipmentActionsUiState {
    /**
     * Generic view types let callers pass TextView and Button subclasses without casting; every
     * state receives the same four views on each render.
     */
    abstract fun <InfoTitle : TextView, ButtonView : Button> render(
        titleTextView: InfoTitle,
        btn1: ButtonView,
        btn2: ButtonView,
        timerView: TimerView,
    )

    protected abstract val actionsInfoDescription: String

    protected fun <InfoTitle : TextView> setActionsInfoDescription(
        titleTextView: InfoTitle,
        value: String,
    ) {
        titleTextView.text = value
    }

    protected fun <ButtonView : Button> disableActionButton(
        btn: ButtonView,
    ) {
        btn.setGone()
        // Clearing the listener as well as hiding the button drops the reference to the previous
        // action's lambda, so a later state starts from a button with no handler.
        btn.setOnClickListener(null)
    }

    /**
     * Left abstract so each active state supplies its own action1 and render, reusing the button
     * and timer helpers below.
     */
    abstract class Active : ShipmentActionsUiState() {
        protected abstract val action1: ShipmentAction

        protected fun <ButtonView : Button> enableActionButton(
            btn: ButtonView,
            action: ShipmentAction,
        ) {
            btn.setVisible()
            btn.text = action.textRepresentation
            btn.setTextColor(btn.getColor(action.textColorId))
            // Each click runs the action's own callback; the button takes its text and colour from
            // the same ShipmentAction.
            btn.setOnClickListener { action.action() }
        }

        protected fun enableTimer(
            timerView: TimerView,
            timer: ITimerController,
            onExpiredListener: TimerContract.OnExpiredListener,
        ) {
            // The timer and its expiry listener are bound to the view before timer.start() is
            // called.
            timerView.setVisible()
            timerView.setTimer(timer, onExpiredListener)
            timer.start()
        }

        protected fun disableTimer(
            timerView: TimerView,
        ) {
            timerView.setGone()
            timerView.invalidateView()
        }
    }

    /**
     * Holds only the description text; both action buttons are hidden on render.
     */
    class Expired(
        override val actionsInfoDescription: String,
    ) : ShipmentActionsUiState() {
        override fun <InfoTitle : TextView, ButtonView : Button> render(
            titleTextView: InfoTitle,
            btn1: ButtonView,
            btn2: ButtonView,
            timerView: TimerView,
        ) {
            setActionsInfoDescription(titleTextView, actionsInfoDescription)
            disableActionButton(btn1)
            disableActionButton(btn2)
        }
    }
}
