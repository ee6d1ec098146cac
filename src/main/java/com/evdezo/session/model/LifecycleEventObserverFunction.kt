/*
 * Wraps one reflected observer method, its receiver and the event from its @OnLifecycleEvent
 * annotation as a plain function. create needs that annotation to be present, or !! throws, so
 * callers check isAnnotationPresent first.
 */
package com.evdezo.session.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import java.lang.reflect.Method

// An observer's method annotated with @OnLifecycleEvent, called when its event is dispatched.
class LifecycleEventObserverFunction(
    private val observerInstance: Any,
    private val method: Method,
    val event: Lifecycle.Event
) : () -> Unit {

    override fun invoke() {
        // No arguments are passed, so the method must take none. An exception it throws arrives
        // wrapped in InvocationTargetException.
        method.invoke(observerInstance)
    }

    companion object {
        fun isAnnotationPresent(method: Method) = method.isAnnotationPresent(OnLifecycleEvent::class.java)

        fun create(observerInstance: Any, method: Method) = LifecycleEventObserverFunction(
            observerInstance,
            method.apply { isAccessible = true },
            method.getAnnotation(OnLifecycleEvent::class.java)!!.value
        )
    }
}
