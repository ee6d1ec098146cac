package com.evdezo.base_module.components.text_views.timer.controller

import com.evdezo.base_module.components.text_views.timer.state.TimerState
import com.evdezo.base_module.components.text_views.timer.state.TimerStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration.Companion.seconds

class TimerOrchestrator(
    private val timerStateHolder: TimerStateHolder,
    private val coroutineScope: CoroutineScope
) : ITimerController {

    private var currentJob: Job? = null

    /**
     * Seeded with the holder's state so new observers get a value at once. StateFlow skips equal
     * consecutive values and conflates fast emissions.
     */
    private val mutableStateflow = MutableStateFlow(timerStateHolder.currentState)

    override fun start() {
        val isJobRunning = isCurrentJobRunning()
        // Either branch ends with a fresh ticking job. "Running" here means the state is not
        // Expired, not that a job exists.
        val job =
            if (isJobRunning) stop().also { startNewJob() }
            else startNewJob()
        job
    }

    override fun stop() {
        stopCurrentJob()
    }

    // Should restart just invalidate current state and start a new internal job?
    // Should it be a more generic start and force it?
    override fun restart() {
        // Invalidated first because the new loop exits immediately while the holder's state is
        // Expired.
        timerStateHolder.invalidate()
        start()
    }

    // TODO
    // Nice to have: a logic to avoid two simultaneous jobs: calling pause(), then start().
    // If a job is scheduled to be started, a new one won't be started
    override fun pause(duration: Long?, block: ((TimerState) -> Unit)?) {
        // delay takes milliseconds. This delayed restart is stored in currentJob, so stop()
        // cancels it.
        duration?.toLong()?.let { actualDuration ->
            stopCurrentJob()
            block?.invoke(timerStateHolder.currentState)
            currentJob = this.coroutineScope.launch {
                delay(actualDuration)
                this@TimerOrchestrator.start()
            }

        } ?: run {
            stopCurrentJob()
            block?.invoke(timerStateHolder.currentState)
        }
    }

    override fun resume() {
        start()
    }

    // if the "stateFlowObserver" blocks the current thread, the next emissions will be missed
    override fun observe(observerCoroutineScope: CoroutineScope?, observer: (TimerState) -> Unit): Job =
        observerCoroutineScope?.launch(Dispatchers.Main) {
            collectState(observer)
        } ?: coroutineScope.launch(Dispatchers.Main){
            collectState(observer)
        }

    private fun startNewJob() {
        val job = this.coroutineScope.launch(Dispatchers.Default) {
            val mTimerStateHolder = timerStateHolder

            // The loop ends once rebuild yields Expired. The check also cancels currentJob, which
            // is this coroutine.
            while (
                isCurrentJobRunning()
                    .also { isCurrentJobRunning -> if (!isCurrentJobRunning) stopCurrentJob() }
            ) {
                // Emitted before the delay, so the first tick arrives without waiting a second.
                mutableStateflow.emit(
                    mTimerStateHolder.rebuild()
                ) //TODO Is it worth it to use some SharedFlow here?
                delay(1.seconds)
            }
        }
        currentJob = job
    }

    private suspend fun collectState(observer: (TimerState) -> Unit) {
        mutableStateflow.collect(
            FlowCollector<TimerState>(observer)
        )
    }

    private fun isCurrentJobRunning(): Boolean = timerStateHolder.currentState !is TimerState.Expired

    /**
     * Returns null and does nothing when no job is tracked.
     */
    private fun stopCurrentJob(): Unit? =
        currentJob?.run {
            cancel()
            currentJob = null
        }
}
