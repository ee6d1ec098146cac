package com.evdezo.base_module.base

/**
 * A value for LiveData that is to be acted on once, not again when an observer comes back.
 */
open class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * The value at the first read, null afterwards.
     */
    val contentIfNotHandled: T? get() = if (handled) null else content.also { handled = true }
}
