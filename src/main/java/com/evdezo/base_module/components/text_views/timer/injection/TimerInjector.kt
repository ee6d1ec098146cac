package com.evdezo.base_module.components.text_views.timer.injection

import com.evdezo.base_module.components.text_views.timer.controller.ITimerController
import com.evdezo.base_module.components.text_views.timer.controller.TimerOrchestrator
import com.evdezo.base_module.components.text_views.timer.state.TimerStateHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Makes timers that tick in the given scope, so they stop with it.
 */
class TimerInjector(private val coroutineScope: CoroutineScope) {
    fun provideTimer(args: TimerArgs): ITimerController =
        TimerOrchestrator(TimerStateHolder(args), coroutineScope)
}
