/*
 * Wraps a lambda as a LiveData Observer, so that a new wrapper built from the same lambda matches
 * one that is already registered.
 */
package com.evdezo.addcarrier.carrierinfo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that wraps a lambda; equality and hash follow the wrapped function.
internal class CarrierInfoObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean {
        // Equality is symmetric with any Observer that is also a FunctionAdapter and has an equal
        // delegate.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
