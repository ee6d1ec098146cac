package com.elvinex.carrier

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.elvinex.carrier.ui.activities.splash.ActivitySplash
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.identity_module.controllers.login.LoginParseHelper
import com.evdezo.identity_module.model.User
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app as the job tests drive it: a seeded persona signed in against the backend stand-in, the
 * launcher started, and each screen it opens followed, with time passing as on a device.
 */
object TestApp {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Signs in as the app's login stores the user, on preferences the splash keeps (version 1). */
    fun signIn(mobile: String, password: String): User {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        val parse = LoginParseHelper()
        val user = parse.parseLogin(parse.parseJsonObject(OkHttpClient().newCall(login).execute().body!!.string()))
        PreferenceHelper(app).run { putPreferencesVersion(1); putUser(user) }
        CarrierApplication.invalidateAppEnvironment(user, app) // as the login screen does
        return user
    }

    /** Lets time pass on the main thread as on a device, which runs each posted result as it comes. */
    fun idle(times: Int = 1) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        Thread.sleep(1)
    }

    /** Lets time pass until the condition holds, as a user waits for an answer. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(20)
        }
    }

    /** Waits until the app starts another screen, and gives its intent. */
    fun started(timeoutMillis: Long = 15_000): Intent {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(app).nextStartedActivity?.let { return it }
            assertTrue("no next screen", System.currentTimeMillis() < end)
            idle()
        }
    }

    /** Starts the activity of the intent and waits until it starts the next screen. */
    fun next(intent: Intent): Intent {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        return started()
    }

    /** Starts the launcher (with a deep link, if given) and gives the screen it routes to. */
    fun launch(data: String? = null) = next(Intent(app, ActivitySplash::class.java).setData(data?.let(Uri::parse)))

    /** Shows the screen of the intent, which must be of the given type, once its calls have answered. */
    fun <T : Activity> show(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle(200) }
    }
}
