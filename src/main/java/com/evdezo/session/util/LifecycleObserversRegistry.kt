package com.evdezo.session.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evdezo.session.model.LifecycleEventObserverFunction

// The registered functions of each lifecycle event, called when the observed lifecycle reaches it.
internal object LifecycleObserversRegistry : LifecycleEventObserver {

    // ON_ANY is never dispatched by itself, so it has no list.
    val lifecycleObservers = Lifecycle.Event.values()
        .filter { it != Lifecycle.Event.ON_ANY }
        .associateWith { mutableListOf<LifecycleEventObserverFunction>() }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleObservers[event]?.forEach { it() }
    }
}
