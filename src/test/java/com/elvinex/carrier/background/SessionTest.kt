package com.elvinex.carrier.background

import android.os.Looper
import androidx.startup.InitializationProvider
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.splash.ActivitySplash
import com.google.firebase.database.FirebaseDatabase
import com.session.firebaseexporter.data.SessionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A stay in the app ends and is exported, as the application joins the session tracker. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun aStayInTheAppIsExportedWhenTheAppGoesToTheBackground() {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // The manifest's androidx.startup provider starts the process lifecycle; a device creates it at
        // the start, Robolectric creates no provider, so the test does it as the device would.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val user = signIn("01000000001", "carrier1")
        val sessions = FirebaseDatabase.getInstance().reference.child("Carrier").child("users").child(user.accountKey).child("sessions")
        fun exported() = (sessions.get().result.value as Map<*, *>?).orEmpty()
        val before = exported().keys // the database stand-in outlives a test
        Robolectric.buildActivity(ActivitySplash::class.java).setup().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process counts as stopped 700 ms later
        val end = System.currentTimeMillis() + 20_000
        while ((exported() - before).isEmpty()) {
            assertTrue("not exported", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // (each earlier test's application left its tracker on the process lifecycle, a singleton here)
        (exported() - before).values.forEach { assertEquals("AppInBackground" to true, (it as SessionInfo).run { endReason to isLoggedIn }) }
    }
}
