/*
 * Checks that foreground sessions reach Firebase and that the observer registry calls only the
 * annotated methods declared on the observer's own class. Both tests drive a hand-made
 * LifecycleRegistry instead of the process lifecycle, so each event is sent when the test chooses.
 * The export test resets WorkManager, attaches a SessionTracker, makes two start and stop cycles
 * and then polls the database until two session records appear.
 */
package com.evdezo.session

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.session.model.User
import com.evdezo.session.service.SessionTracker
import com.evdezo.session.util.LifecycleObserversRegistry
import com.evdezo.session.util.RegisterObserverAction
import com.google.firebase.database.FirebaseDatabase
import com.session.firebaseexporter.data.SessionInfo
import com.session.firebaseexporter.executor.FirebaseExportExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionExportTest {

    // held here: the registry keeps only a weak reference to its owner
    private val owner = object : LifecycleOwner {
        // A new registry starts in the INITIALIZED state, and every event sent to it is dispatched
        // straight away on the calling thread.
        override val lifecycle = LifecycleRegistry(this)
    }

    private fun lifecycle() = owner.lifecycle

    @Test
    fun eachStayInTheForegroundIsExportedToFirebaseWithItsFields() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager bound to this test's application (the app's own outlives a test otherwise)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            // WorkManager.initialize throws if an instance is already set, so both static slots
            // are cleared first.
            Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
        // the app gives its process lifecycle; this one is moved by hand
        val process = lifecycle()
        // The tracker exports for the Carrier app through a Firebase executor, and its lambda
        // supplies the user whose sessions are recorded.
        SessionTracker(EnumAppName.Carrier, FirebaseExportExecutor.Factory().create(app)) { User("driver-7", true) }
            .attach(process)
        // Each start followed by a stop is one stay in the foreground, so two cycles should export
        // two sessions.
        repeat(2) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }

        val sessions = FirebaseDatabase.getInstance().reference
            .child("Carrier").child("users").child("driver-7").child("sessions")
        // The node's value is read as a map keyed by session id, or as null while nothing has been
        // written.
        fun exported() = sessions.get().result.value as Map<*, *>?
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds, running the main looper, until two sessions are stored.
        while ((exported()?.size ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, exported()?.size)
        // Every stored record must equal a SessionInfo for Carrier whose id matches its own key,
        // with the remaining fields fixed as shown.
        exported()!!.forEach { (id, info) ->
            assertEquals(SessionInfo("Carrier", id as String, 0, "AppInBackground", true), info)
        }
    }

    @Test
    fun onlyTheObserversOwnAnnotatedMethodsAreRegistered() {
        val calls = mutableListOf<String>()
        open class Base {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun inherited() { calls += "inherited" }
        }
        class Observer : Base() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun paused() { calls += "paused" }
            fun plain() { calls += "plain" }
        }
        // Invoking the action registers the observer with the shared registry before the registry
        // is attached to a lifecycle.
        RegisterObserverAction(Observer())()
        val lifecycle = lifecycle()
        lifecycle.addObserver(LifecycleObserversRegistry)
        // Moving to RESUMED sends ON_CREATE, ON_START and ON_RESUME first, so the ON_PAUSE below
        // is a valid move down.
        lifecycle.currentState = Lifecycle.State.RESUMED
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        // Only paused runs: the inherited annotated method and the unannotated one are never
        // called.
        assertEquals(listOf("paused"), calls)
    }
}
