/*
 * LiveData that hands each set value to observers at most once. setValue raises a pending flag,
 * and the wrapped observer clears it atomically before forwarding. An observer that attaches later
 * does not get the consumed value again. With several observers, only the first to run receives
 * it.
 */
package com.evdezo.base_module.base

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.evdezo.base_module.utilities.helper.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            LogHelper.warn(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(t: T) {
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Emits null as a payload-free event; the cast is unchecked, so observers typed as
        // non-null T still receive null.
        @Suppress("UNCHECKED_CAST") setValue(null as T)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
