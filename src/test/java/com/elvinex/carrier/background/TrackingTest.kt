/*
 * Drives trip tracking end to end under Robolectric. Each test signs a carrier in, then starts one
 * of the app's location pieces: the messaging service, the tracking service, the update presenter
 * or the geofence receiver. It checks the outcome in the app's preferences, in the location queue,
 * or by asking the transactions backend over HTTP. The @Before step clears three static singletons
 * and grants location permissions. Waiting is done by polling: waitFor idles between checks and
 * fails after 15 seconds, and started gathers every service the app asked to start, so one check
 * can span many polls.
 */
package com.elvinex.carrier.background

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.WindowManager
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.broadcast_receivers.geo_fence.TransactionsGeofenceBroadcastReceiver
import com.elvinex.carrier.fcm.ServiceFirebaseMessaging
import com.elvinex.carrier.model.LocationsQueue
import com.elvinex.carrier.presenter.PresenterUpdateLocation
import com.elvinex.carrier.services.FloatingWidgetService
import com.elvinex.carrier.services.FrequentUpdateLocationService
import com.elvinex.carrier.services.UpdateLocationService
import com.elvinex.carrier.ui.activities.splash.ActivitySplash
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.elvinex.carrier.view.ViewUpdateLocation
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.google.android.gms.location.Geofence
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Trip tracking and geofences, with location and Play services as on a device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiClientBuilder::class, ShadowAppUpdateManagerFactory::class]) // one sandbox with AppTest
class TrackingTest {
    /** The location singletons are made afresh for each test's application. */
    @Before
    fun device() {
        // Each pair names a static field that is reset to null by reflection. isAccessible lets a
        // non-public field be written, and set(null, null) needs no instance because the fields
        // are static.
        listOf(LocationHelper::class.java to "locationHelper", LocationHelper::class.java to "locationManager", LocationsQueue::class.java to "locationsQueue")
            .forEach { (type, name) -> type.getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        // The permissions are granted on the test's application, so code that checks fine or
        // coarse location finds them allowed, as on a device where the user agreed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Polls the condition and, while it is false, runs idle and sleeps 20 ms, so both the looper
     * and background threads get time.
     */
    private fun waitFor(condition: () -> Boolean) {
        // The limit is wall-clock time, so a condition that never holds fails with "timed out"
        // after about 15 seconds rather than hanging.
        val end = System.currentTimeMillis() + 15_000
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition()) { assertTrue("timed out", System.currentTimeMillis() < end); idle(); Thread.sleep(20) }
    }

    /**
     * Creates a new messaging service on each call and returns the instance, so the first test can
     * hand a push straight to its onMessageReceived.
     */
    private fun messaging() = Robolectric.buildService(ServiceFirebaseMessaging::class.java).create().get()

    /**
     * Names of every service started so far. Reading nextStartedService removes that intent from
     * the shadow's queue, so names must be kept here to count across later polls. JUnit makes a
     * new test instance per test, so the list starts empty in each one.
     */
    private val started = mutableListOf<String>()

    /** Waits until the app has started these services. */
    private fun started(vararg services: Class<*>) =
        waitFor { started += generateSequence { shadowOf(app).nextStartedService?.component?.className }; services.all { it.name in started } }

    /**
     * A blocking JSON POST as the given user, carrying the token, account key and mobile headers.
     * It returns the body as text, and body!! fails the test if the answer has none.
     */
    private fun post(url: String, json: String, user: com.evdezo.identity_module.model.User) = OkHttpClient().newCall(Request.Builder().url(url)
        .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile")
        .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()

    /**
     * The first half expects tracking to start from the polled status. The second expects a start
     * from a push, then a stop by the polled status, with the trip widget leading back to the app.
     */
    @Test
    fun trackingStartsByThePolledStatusOrAPush_andStopsByThePolledStatus_withTheTripWidget() {
        signIn("01000000007", "carrier7") // heading to the pickup of trn00012
        // No push is sent in this half, so the two services awaited below must start from the
        // app's own status check.
        messaging()
        started(UpdateLocationService::class.java, FrequentUpdateLocationService::class.java)
        assertEquals("trn00012", PreferenceHelper(app).transactionKey)

        // A second sign-in in the same application. The wait below makes sure the first trip's key
        // is gone before the push, so only the push can explain the next start.
        signIn("01000000005", "carrier5") // no trip
        val service = messaging()
        waitFor { PreferenceHelper(app).transactionKey == null }
        // Drawing over other apps is allowed before the push. The start that follows is then
        // expected to include the floating widget service.
        ShadowSettings.setCanDrawOverlays(true)
        // The push carries a template key and the trip's key as JSON inside "metadata", handed
        // directly to the service instance as a delivered message would be.
        service.onMessageReceived(RemoteMessage.Builder("carrier").setData(mapOf("title" to "Trip", "body" to "Tracking",
            "metadata" to """{"TemplateKey":"STRTTRCK","TransactionKey":"trn00010"}""")).build())
        // Cleared so that names recorded in the first half can't satisfy the second wait.
        started.clear()
        started(UpdateLocationService::class.java, FloatingWidgetService::class.java)
        // For this account the polled status ends tracking. The wait holds only once no trip key
        // is stored and the shift status reads COMPLETED.
        waitFor { PreferenceHelper(app).run { transactionKey == null && shiftStatus == EnumShipmentStatus.COMPLETED } }

        // the widget over other apps brings the app back
        val floating = Robolectric.buildService(FloatingWidgetService::class.java).create().get()
        // single() fails unless the widget service added exactly one view to the window manager.
        // Clicking it is expected to open the splash screen and make the service stop itself.
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.single().performClick()
        assertEquals(ActivitySplash::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(shadowOf(floating).isStoppedBySelf)
    }

    @Test
    fun theTripsPointsReachTheTrackingServiceInBatches() {
        signIn("01000000007", "carrier7") // heading to the pickup of trn00012
        // The trip's key is stored directly rather than fetched by a status poll, so the tracking
        // service has a trip to report for.
        PreferenceHelper(app).putTransactionKey("trn00012")
        val service = Robolectric.buildService(UpdateLocationService::class.java).create()
        idle(5)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        // Forty GPS fixes are simulated, each 0.01 degrees further north and one second later in
        // elapsed time. Fix 0 sits at latitude 30.0 and fix 39 at 30.39, all with 5 m accuracy.
        repeat(40) { i ->
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 30.0 + i * 0.01; longitude = 31.2; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 1_000_000_000L
            })
        }
        // Runs the main looper so the listener receives every fix before the queue size is read.
        shadowOf(Looper.getMainLooper()).idle()
        // More than 30 points queued means emptying the queue takes at least two requests. For
        // example, 40 points would leave as 30 and then 10.
        assertTrue(LocationsQueue.getInstance().size() > 30) // queued; each leaves once the service confirms it
        waitFor { LocationsQueue.getInstance().isEmpty } // the service refuses more than 30 points a request

        // After destroy, the point added next must stay queued. The loop gives about 100 rounds of
        // idling and 20 ms sleeps, at least two seconds, for anything to take it.
        service.destroy() // the trip is over: a point queued now waits for the next tracking service
        LocationsQueue.getInstance().add(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 31.2 })
        repeat(100) { idle(); Thread.sleep(20) }
        assertEquals(1, LocationsQueue.getInstance().size())
    }

    /**
     * A single point sent through the presenter must report one stored location and leave the
     * three points already queued untouched.
     */
    @Test
    fun aSinglePointSentWhilePointsAreQueuedLeavesTheQueuedPointsToBeSent() {
        signIn("01000000007", "carrier7")
        PreferenceHelper(app).putTransactionKey("trn00012")
        LocationsQueue.getInstance().addRefilledListener { } // queued by the tracking service, which isn't started here
        repeat(3) { i -> LocationsQueue.getInstance().add(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0 + i * 0.01; longitude = 31.2 }) }
        var stored = -1
        // The presenter reports through this view. stored starts at -1, so the wait can't pass
        // before a success callback, and a failure leaves it at -1 until the wait times out.
        PresenterUpdateLocation(app, object : ViewUpdateLocation {
            override fun updateLocationSuccess(locationsCount: Int) { stored = locationsCount }
            override fun updateLocationFailed() {}
        }).updateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.1; longitude = 31.2 })
        waitFor { stored == 1 }
        // Three, not four and not zero: the sent point went alone, and the queued points were
        // neither sent with it nor removed.
        assertEquals(3, LocationsQueue.getInstance().size())
    }

    @Test
    fun enteringAStopsFenceIsReported() {
        val carrier = signIn("01000000007", "carrier7")
        PreferenceHelper(app).putTransactionKey("trn00012")
        // An entry-only fence with a 1000 m radius, centred on the same coordinates as the
        // triggering location given below.
        val fence = Geofence.Builder().setRequestId("adr121").setCircularRegion(30.056, 31.33, 1000f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // The fence is written to a Parcel and marshalled into bytes, because the geofence_list
        // extra below is a list of byte arrays. recycle runs only after marshall has returned the
        // copy.
        val bytes = Parcel.obtain().run { (fence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        // as Play services delivers a transition to the app's pending intent
        app.sendBroadcast(Intent(app, TransactionsGeofenceBroadcastReceiver::class.java).putExtra("CARRIER_KEY", carrier.accountKey)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("fused").apply { latitude = 30.056; longitude = 31.33 }))
        // Success is judged by the backend, not the app. The poll repeats until the trip's details
        // report isGeofenced as true, and a missing field reads as null and keeps it waiting.
        waitFor {
            JsonParser.parseString(post("https://transactions.example/api/transactions/GetTransactionDetails", """{"transactionKey":"trn00012"}""", carrier))
                .asJsonObject["isGeofenced"]?.asBoolean == true
        }
    }
}
