package com.evdezo.base_module.components.text_views.timer.state

import com.evdezo.base_module.components.text_views.timer.injection.TimerArgs

/**
 * Works out the timer's state from its arguments and the clock. The moment of expiry is the
 * remote expiration timestamp, the remote remaining time (originTime) counted from when it was parsed, or the
 * local remaining time counted from now (and again from the moment of each invalidate).
 */
class TimerStateHolder(private val args: TimerArgs) {
    private var expirationTime = expirationTime()

    var currentState: TimerState = TimerState.Initial(expirationTime, args.expirable)
        private set

    /**
     * The state at this moment: Running with the time left, or Expired (which also marks the
     * expirable expired).
     */
    fun rebuild(): TimerState {
        val now = System.currentTimeMillis()
        currentState = if (now < expirationTime) {
            TimerState.Running(now, expirationTime, args.expirable)
        } else {
            args.expirable.isExpired = true
            TimerState.Expired(args.expirable)
        }
        return currentState
    }

    /**
     * Back to the initial state, the moment of expiry worked out anew.
     */
    fun invalidate() {
        expirationTime = expirationTime()
        currentState = TimerState.Initial(expirationTime, args.expirable)
    }

    private fun expirationTime(): Long = when (args) {
        is TimerArgs.RemoteExpirationArgs -> args.expirationTimestamp
        is TimerArgs.RemoteRemainingArgs -> args.parsedAt + args.originTime
        is TimerArgs.LocalRemainingArgs -> System.currentTimeMillis() + args.remainingTime
    }
}
