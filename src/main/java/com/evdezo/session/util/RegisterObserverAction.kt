/*
 * Reflects over the observer's own declared methods (not inherited ones) and wraps each annotated
 * one. When invoked, it appends each wrapped method to the shared registry list for its event.
 */
package com.evdezo.session.util

import com.evdezo.session.model.LifecycleEventObserverFunction

// Registers every annotated lifecycle method of the observer under its event.
internal class RegisterObserverAction(
    private val observerInstance: Any
) : () -> Unit {

    override fun invoke() {
        for (function in observerInstance
            .javaClass
            .declaredMethods
            .filter { LifecycleEventObserverFunction.isAnnotationPresent(it) }
            .map { method ->
                LifecycleEventObserverFunction.create(
                    observerInstance,
                    method
                )
            }
        ) {
            // Events that have no list in the registry are skipped silently.
            LifecycleObserversRegistry.lifecycleObservers[function.event]?.add(function)
        }
    }
}
