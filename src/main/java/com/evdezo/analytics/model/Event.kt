package com.evdezo.analytics.model

/**
 * An analytics event: its name and its properties, which may still be added to before it is sent.
 */
class Event(val name: String, params: Map<String, Any?> = emptyMap()) {
    val params: HashMap<String, Any?> = HashMap(params)
}

fun eventOf(name: String, vararg params: Pair<String, Any?>): Event = Event(name, params.toMap())
