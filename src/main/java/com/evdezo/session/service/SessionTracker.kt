package com.evdezo.session.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.session.model.EndReason
import com.evdezo.session.model.Session
import com.evdezo.session.model.User
import com.evdezo.session.util.LifecycleObserversRegistry
import com.evdezo.session.util.RegisterObserverAction

/**
 * Starts a session of the current user each time the app comes to the foreground, and ends it
 * and hands it to the export executor when the app leaves the foreground.
 */
class SessionTracker(
    private val appName: EnumAppName,
    private val exportExecutor: ExportExecutor,
    private val currentUser: () -> User
) {

    private var session: Session? = null

    // The app gives its process lifecycle (ProcessLifecycleOwner.get().lifecycle).
    fun attach(lifecycle: Lifecycle) {
        RegisterObserverAction(this)()
        lifecycle.addObserver(LifecycleObserversRegistry)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startSession() {
        session = Session(appName, currentUser())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun endSession() {
        val ended = session ?: return
        session = null
        ended.end()
        exportExecutor.enqueue(ended.user(), ended, EndReason.AppInBackground)
    }
}
