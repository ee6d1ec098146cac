package com.evdezo.base_module.utilities

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Like lazy: the value is made on first read. Unlike lazy, it may be replaced afterwards.
 */
class LazyMutable<T>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    private object Unset

    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === Unset) value = initializer()
        return value as T
    }

    @Synchronized
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T> lazyMutable(initializer: () -> T): LazyMutable<T> = LazyMutable(initializer)
