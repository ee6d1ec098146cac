package com.evdezo.base_module.components.text_views.timer.controller

import com.evdezo.base_module.components.text_views.timer.state.TimerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A countdown that ticks once a second until it expires, and tells its observers each state.
 */
interface ITimerController {
    fun start()
    fun stop()
    fun restart()

    /**
     * Stops ticking and hands the current state to block; with a duration, ticking starts again
     * after that many milliseconds.
     */
    fun pause(duration: Long?, block: ((TimerState) -> Unit)?)
    fun resume()

    /**
     * Observes the states in observerCoroutineScope, or in the timer's own scope when null.
     */
    fun observe(observerCoroutineScope: CoroutineScope?, observer: (TimerState) -> Unit): Job
}
