package com.evdezo.base_module.base

/**
 * A value for LiveData that is to be acted on once, not again when an observer comes back.
 */
open class Event<out T>(private val content: T) {
    private var handled = false

    /**
     * The value the first time, null afterwards.
     */
    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
