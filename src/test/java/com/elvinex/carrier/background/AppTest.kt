/*
 * Runs two Robolectric tests of the main screen, with the Play update factory and the Play
 * services client builder both shadowed. The factory shadow hands out Play's FakeAppUpdateManager,
 * marks an update as available when a test has set a version beforehand, and keeps the last
 * manager it made so the test can check its dialog state. Each test signs in a seeded persona,
 * launches the app through to MainActivity, then waits for the Mixpanel event the screen queues.
 */
package com.elvinex.carrier.background

import android.content.Context
import android.net.ConnectivityManager
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork

/** Play's update service as Play's own test double has it: no update, unless a test makes one available. */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        /**
         * Read only when create runs; null means the new manager offers no update.
         */
        var availableVersion: Int? = null
        /**
         * The manager from the latest create; reading it before any create has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var store: FakeAppUpdateManager

        /**
         * JvmStatic is needed because the factory's create is static, and Robolectric shadows a
         * static method only with a static method.
         */
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = FakeAppUpdateManager(context).also { store = it }
            .apply { availableVersion?.let { setUpdateAvailable(it, AppUpdateType.FLEXIBLE) } }
    }
}

/** The main screen's update check and its connectivity log during a trip. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiClientBuilder::class, ShadowAppUpdateManagerFactory::class]) // one sandbox with TrackingTest
class AppTest {
    @Test
    fun anAvailableUpdateIsOffered() {
        signIn("01000000001", "carrier1")
        // Set before show, so the manager MainActivity creates on startup carries version 2 as a
        // flexible update.
        ShadowAppUpdateManagerFactory.availableVersion = 2
        show(launch(), MainActivity::class.java)
        // Cleared so managers created later offer no update.
        ShadowAppUpdateManagerFactory.availableVersion = null
        // The fake shows its confirmation dialog only once the app has started the flexible update
        // flow.
        assertTrue(ShadowAppUpdateManagerFactory.store.isConfirmationDialogVisible)
        awaitEvent("Click on Update App from dialog")
    }

    @Test
    fun theConnectionComingBackDuringATripIsLogged() {
        signIn("01000000007", "carrier7") // heading to the pickup of trn00012
        show(launch(), MainActivity::class.java)
        // Tells each registered callback directly, with network id 1, without changing the
        // connectivity state.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        assertEquals("trn00012", awaitEvent("Turned on mobile data").getString("transaction ID"))
    }
}
