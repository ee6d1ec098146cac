/*
 * Binds this text to one ITimerController at a time, formatting each reported state, and passes
 * expiry on to the listener. The observation is a Job that is cancelled when the view leaves the
 * window and started again when it returns. The timer and listener stay set until invalidateView
 * or the next setTimer.
 */
package com.evdezo.base_module.components.text_views.timer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evdezo.base_module.R
import com.evdezo.base_module.components.text_views.timer.controller.ITimerController
import com.evdezo.base_module.components.text_views.timer.controller.TimerContract
import com.evdezo.base_module.components.text_views.timer.state.TimerState
import kotlinx.coroutines.Job

/**
 * Shows a timer's time left as days:hours:minutes:seconds, and tells the listener when it
 * expires.
 */
class TimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val formatter = TimestampMillisecondsFormatter()
    private var observation: Job? = null
    private var timer: ITimerController? = null
    private var onExpiredListener: TimerContract.OnExpiredListener? = null

    fun setTimer(timer: ITimerController, onExpiredListener: TimerContract.OnExpiredListener?) {
        // Cancels the earlier observation first, so the old timer stops writing to this text.
        invalidateView()
        this.timer = timer
        this.onExpiredListener = onExpiredListener
        startObserving()
    }

    private fun startObserving() {
        val timer = timer ?: return
        // Captured at start, so this observation keeps the listener that was set when it began.
        val onExpiredListener = onExpiredListener
        // A null scope makes the timer's own scope run the observer.
        observation = timer.observe(null) { state ->
            when (state) {
                is TimerState.Initial -> text = formatter.format(state.focalTime - System.currentTimeMillis(), "")
                is TimerState.Running -> text = formatter.format(state.remainingTime, "")
                is TimerState.Expired -> {
                    text = formatter.format(0, context.getString(R.string.timer_expired))
                    // The listener receives the expirable of the Expired state.
                    onExpiredListener?.onExpired(state.expirable)
                }
            }
        }
    }

    /**
     * Stops showing the timer and clears the text.
     */
    fun invalidateView() {
        observation?.cancel()
        observation = null
        timer = null
        onExpiredListener = null
        text = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts observing only if nothing is running, so an attach after setTimer does not start
        // a second observation. With no timer set, startObserving returns at once.
        if (observation == null) startObserving()
    }

    override fun onDetachedFromWindow() {
        // The timer and listener are kept, so attaching again resumes showing the same timer.
        observation?.cancel()
        observation = null
        super.onDetachedFromWindow()
    }
}
