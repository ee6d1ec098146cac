/*
 * Wraps a one-argument Kotlin function as a LiveData Observer that passes each changed value to
 * it; equality and hashing follow the wrapped function, not the adapter instance.
 */
package com.evdezo.addcarrier.vehicleinfo

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // A new adapter around the same function is equal to an existing one, so it matches
            // that observer.
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*>
        = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
