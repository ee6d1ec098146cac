/*
 * Spaces callers apart by a fixed delay: suspend lets a caller through at once when no delay is
 * running and then starts a new delay job. Callers that arrive while a delay is running wait for
 * it to end. suspensionJob is the state shared by suspend and startSuspensionJob.
 */
package com.elvinex.carrier.services.directions.util

import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TimedSuspender(private val delayMillis: Long) : ISuspender {

    private var suspensionJob: Job? = null

    private val scope = CoroutineScope(LayerDispatcherProvider.domainLayer)

    override suspend fun suspend(isCancelable: Boolean) {
        suspendCoroutine { continuation ->
            if (suspensionJob == null || isCancelable) {
                continuation.resume(Unit)
                startSuspensionJob()
                return@suspendCoroutine
            }

            when {
                suspensionJob!!.isCompleted -> {
                    continuation.resume(Unit)
                    startSuspensionJob()
                }
                suspensionJob!!.isActive -> {
                    // Each waiter is resumed once the running delay finishes
                    suspensionJob!!.invokeOnCompletion {
                        // Callers released by one delay start no new delay, so they all continue
                        // together.
                        scope.launch {
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        }
    }

    private fun startSuspensionJob() {
        suspensionJob = scope.launch {
            delay(delayMillis)
        }
    }

}
