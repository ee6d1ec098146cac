package com.elvinex.carrier.start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.intro_localization.ActivityIntroLocalization
import com.elvinex.carrier.ui.activities.landing.ActivityLanding
import com.elvinex.carrier.ui.activities.splash.ActivitySplash
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.identity_module.controllers.login.LoginParseHelper
import com.evdezo.identity_module.ui.deactivated_account.ActivityDeactivatedAccount
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start (A1, A2), the carrier's main screen and its More tab (B1, B5) and logging out (A15),
 * each reached from the launcher, ActivitySplash, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Signs in as the app's login stores the user, on preferences the splash keeps (version 1). */
    private fun signIn(mobile: String, password: String): com.evdezo.identity_module.model.User {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        val parse = LoginParseHelper()
        val user = parse.parseLogin(parse.parseJsonObject(OkHttpClient().newCall(login).execute().body!!.string()))
        PreferenceHelper(app).run { putPreferencesVersion(1); putUser(user) }
        com.elvinex.carrier.CarrierApplication.invalidateAppEnvironment(user, app) // as the login screen does
        return user
    }

    /** Lets time pass on the main thread as on a device, which runs each posted result as it comes. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        Thread.sleep(1)
    }

    /** Starts the activity of the intent and waits until it starts the next screen. */
    private fun next(intent: Intent): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(app).nextStartedActivity?.let { return it }
            assertTrue("no next screen", System.currentTimeMillis() < end)
            idle()
        }
    }

    private fun launch(data: String? = null) = next(Intent(app, ActivitySplash::class.java).setData(data?.let(Uri::parse)))

    private fun <T : Activity> show(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { repeat(200) { idle() } }
    }

    @Test
    fun aGuestStartsAtTheCountryChoice_aCarrierAtItsMainScreen() {
        assertEquals(ActivityIntroLocalization::class.java.name, launch().component?.className)
        signIn("01000000001", "carrier1")
        assertEquals(MainActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun aPartnerStartsAtThePartnerScreen_aDeactivatedAccountAtItsNotice() {
        signIn("01000000003", "partner1")
        assertEquals(PartnerMainActivity::class.java.name, launch().component?.className)
        signIn("01000000004", "closed1")
        assertEquals(ActivityDeactivatedAccount::class.java.name, launch().component?.className)
    }

    @Test
    fun aDeepLinkOpensItsTab() {
        signIn("01000000001", "carrier1")
        val intent = launch("carrier://open/MP")
        assertEquals("/MP", intent.getStringExtra("Destination"))
        val main = show(intent, MainActivity::class.java)
        assertEquals(R.id.marketplace, main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun theMoreTabLogsOut() {
        val user = signIn("01000000001", "carrier1")
        val main = show(launch(), MainActivity::class.java)
        main.findViewById<View>(R.id.more).performClick()
        repeat(200) { idle() }
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(list.adapter!!.itemCount > 0)
        (main as com.elvinex.carrier.ui.activities.base.ActivityBase).logoutKeyAction()
        val end = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null) { assertTrue(System.currentTimeMillis() < end); idle(); started = shadowOf(app).nextStartedActivity }
        assertEquals(ActivityLanding::class.java.name, started.component?.className)
        assertNull(PreferenceHelper(app).user)
        val check = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/validateToken")
            .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile").post("{}".toRequestBody("application/json".toMediaType())).build()
        assertTrue(OkHttpClient().newCall(check).execute().code >= 400)
    }
}
