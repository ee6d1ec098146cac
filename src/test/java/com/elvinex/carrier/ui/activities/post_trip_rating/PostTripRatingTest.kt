/*
 * Checks the post-trip rating bottom sheet against the backend for a signed-in carrier. Each test
 * shows the sheet for one trip key on a bare activity and interacts with it. It then asks the
 * backend over HTTP which trip still awaits rating. WorkManager is reset and initialized before
 * each test and reset again after it.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating

import android.os.Looper
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp
import com.elvinex.carrier.ui.activities.post_trip_rating.views.FragmentPostTripRating
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PostTripRatingTest {
    /**
     * JUnit creates a new instance for each test, so each test shows its sheet on a fresh
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Header pairs sent with every backend call. Index 1 holds the account key, which tripToRate
     * also sends as the creator key, so the order of the pairs matters.
     */
    private lateinit var session: Array<Pair<String, String>>

    /**
     * Blocks on a synchronous call and returns the raw body. A missing body throws, and the status
     * code is not checked.
     */
    private fun post(url: String, json: String, vararg headers: Pair<String, String>): String {
        val request = Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType()))
        headers.forEach { (name, value) -> request.header(name, value) }
        return OkHttpClient().newCall(request.build()).execute().body!!.string()
    }

    /** WorkManager bound to this test's application (its instance outlives a test otherwise). */
    private fun resetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        // Clears both static WorkManager fields so the following initialize is not rejected as a
        // second initialization.
        Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    /** Carrier 5 signs in; two of its completed trips wait for their rating. */
    @Before
    fun signIn() {
        val user = TestApp.signIn("01000000005", "carrier5")
        session = arrayOf("x-sft-token" to user.token, "x-sft-accountkey" to user.accountKey,
            "x-trl-mbl-token" to "test")
        resetWorkManager()
        // Must come after the reset; a default Configuration is enough.
        WorkManager.initialize(activity.application, Configuration.Builder().build())
    }

    @After
    fun forgetWorkManager() = resetWorkManager()

    /**
     * Idles the main looper and sleeps 20 ms between checks, failing after ten seconds. The
     * condition is evaluated afresh on each pass, so in the skip test every pass makes a new HTTP
     * call.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The key of the latest trip the backend still asks the carrier to rate ("" for none). */
    private fun tripToRate(): String = post("https://transactions.carrier-services.example/api/transactions/GetTransactionsForRating",
        """{"CreatedByKey":"${session[1].second}"}""", *session).let {
        // An empty or literal "null" body means nothing is left to rate and maps to an empty key;
        // otherwise the object's key field is returned.
        if (it.isBlank() || it == "null") "" else JsonParser.parseString(it).asJsonObject["key"].asString
    }

    private fun showSheet(loadKey: String): View {
        // The POD upload callback does nothing, so the tests only see the POD layout appear, not
        // what tapping it leads to.
        val sheet = FragmentPostTripRating.newInstance(loadKey, object : RatingInteractionListener {
            override fun onUploadPOD(transactionKey: String) {}
        })
        sheet.show(activity.supportFragmentManager, "rating")
        // Idling runs the pending fragment transaction so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.requireView()
    }

    @Test
    fun aTripRatedWithStarsAndAReasonIsRatedAndTheSheetAsksForThePod() {
        val view = showSheet("trn00010")
        val reasons = view.findViewById<RecyclerView>(R.id.rv_rating_reasons)
        // Waits until the adapter holds 4 reasons; until the list has an adapter the count is read
        // as 0.
        waitFor { (reasons.adapter?.itemCount ?: 0) == 4 }
        view.findViewById<RatingBar>(R.id.rating_view_post_trip_rating).rating = 2f
        // RecyclerView creates child rows only in a layout pass. Forcing one at 1000 by 2000
        // pixels makes getChildAt(0) return the first reason's row instead of null.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        reasons.layout(0, 0, 1000, 2000)
        reasons.getChildAt(0).findViewById<View>(R.id.container_rating_reason).performClick()
        view.findViewById<View>(R.id.btn_submit_review).performClick()
        waitFor { view.findViewById<View>(R.id.layout_upload_pod).visibility == View.VISIBLE }
        // After the submit, the backend must no longer offer this trip as the one to rate.
        assertNotEquals("trn00010", tripToRate())
    }

    @Test
    fun closingTheSheetRecordsTheSkipInTheBackground() {
        val view = showSheet("trn00011")
        view.findViewById<View>(R.id.fa_close_rating).performClick()
        // Checked straight after the click with no wait, so the POD layout must be shown
        // synchronously.
        assertTrue(view.findViewById<View>(R.id.layout_upload_pod).visibility == View.VISIBLE)
        // The skip reaches the backend asynchronously, so this polls until the backend no longer
        // offers this trip.
        waitFor { tripToRate() != "trn00011" }
    }
}
