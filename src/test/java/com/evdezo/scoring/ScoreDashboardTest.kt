/*
 * Opens the score dashboard under Robolectric for a signed-in fleet partner and reads the texts it
 * fills in once its data arrives. Each test builds the activity through dashboard, passing either
 * an empty BaseModel for the partner's own score or a driver's key and name. waitFor then advances
 * the main looper until the awaited view state appears. The before-step stores the login's
 * authorization and the English locale in the carrier preferences and sets the current tier, so
 * every test starts from the same state.
 */
package com.evdezo.scoring

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.ui.ActivityCarriersList
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import com.google.gson.JsonParser
import java.time.Duration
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScoreDashboardTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The fleet partner signs in; the app has found its tier at the start. */
    @Before
    fun signIn() {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"01000000003","password":"partner1"}""".toRequestBody("application/json".toMediaType())).build()
        // The login response must carry accountKey, token and secret; a missing body fails at the
        // !! before any test runs.
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        BaseModelPreferenceHelper(app, EnumAppName.Carrier).apply {
            putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
            putLocale(EnumLocale.English)
        }
        // The tier is set before any dashboard is built, so a dashboard can show this tier until
        // its own data replaces it.
        SingletonCurrentTier.enumTiers = EnumTiers.PTOne
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The deadline is checked on every pass, so a condition that never holds fails with
            // "timed out" after 10 seconds instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor moves the looper clock ahead by 100 ms on each pass, so work the screen
            // posts with a delay also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * setup takes the activity through create, start and resume, so the loading starts before the
     * test reads anything; the three extras are read under these exact keys.
     */
    private fun dashboard(carrier: BaseModel = BaseModel()) = Robolectric.buildActivity(
        ActivityScoreDashboard::class.java, Intent(app, ActivityScoreDashboard::class.java)
            .putExtra("AppName", EnumPersonaType.PARTNER as Parcelable)
            .putExtra("MIX_PANEL_TOKEN_KEY", "token")
            .putExtra("CARRIER_MODEL", carrier as Parcelable)
    ).setup().get()

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only rows that are currently attached are read, so these lists must fit on screen for all
     * rows to appear.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun thePartnersScoreBreakdownAndTierShowAndItsDriversListOpens() {
        val activity = dashboard()
        // The score text starts empty and is filled only when the score response arrives.
        waitFor { activity.text(R.id.tv_score_percentage).isNotEmpty() }
        assertEquals("88% Your grade: Very good", activity.text(R.id.tv_score_percentage))
        assertEquals("Tier 1", activity.text(R.id.tv_current_tier))
        assertEquals("88%", activity.text(R.id.tv_today_score_percentage))
        assertEquals("91%", activity.text(R.id.tv_previous_day_score_percentage))
        val breakdown = activity.findViewById<View>(R.id.fl_score_breakdown).findViewById<RecyclerView>(R.id.recycler_view)
        // The breakdown is filled separately from the headline score, so its three rows are
        // awaited on their own.
        waitFor { breakdown.childCount == 3 }
        assertEquals(listOf("Traceability", "Proof of delivery", "On-time pickup"), breakdown.texts(R.id.lbl_title))
        // The middle part shows "-" in place of a percentage, while the other two show their
        // values.
        assertEquals(listOf("95%", "-", "82%"), breakdown.texts(R.id.lbl_percentage))

        activity.findViewById<View>(R.id.view_score_per_driver).performClick()
        // Robolectric records the started intent instead of launching it; nextStartedActivity
        // takes it off that record.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityCarriersList::class.java.name, opened.component!!.className)
        // The drivers list must be opened in its score view type, passed under the "View Type"
        // extra.
        assertEquals(EnumCarriersListViewType.ScoreView, opened.getParcelableExtra<EnumCarriersListViewType>("View Type"))
    }

    @Test
    fun aDriversDashboardShowsTheDriversScoreAndTier() {
        val activity = dashboard(BaseModel("acc10c0a02", "Karim Adel"))
        // The tier is part of the condition because the screen can first show Tier 1 from the
        // singleton set before the test, before the driver's own Tier 2 arrives.
        waitFor { activity.text(R.id.tv_current_tier) == "Tier 2" && activity.text(R.id.tv_score_percentage).isNotEmpty() }
        assertEquals("Karim Adel's overall score", activity.text(R.id.lbl_overall_score))
        assertEquals("74% Driver's grade: Good", activity.text(R.id.tv_score_percentage))
    }

    @Test
    fun anotherPartnersDriversScoresAreRefused() {
        val activity = dashboard(BaseModel("acc10f0c01", "Adel Mostafa"))
        // For a driver who belongs to another partner, the content layout is hidden instead of
        // filled.
        waitFor { activity.findViewById<View>(R.id.layout_content).visibility == View.GONE }
        // The score text stays empty because no score was ever shown.
        assertEquals("", activity.text(R.id.tv_score_percentage))
    }

    @Test
    fun tipsListOneTipPerScorePart() {
        val activity = dashboard()
        activity.findViewById<View>(R.id.view_tips).performClick()
        // Idling the looper lets the click's fragment transaction commit so the dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The tips dialog sits in the child fragment manager of one of the activity's fragments,
        // so each child manager is searched; single requires exactly one dialog.
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single()
        val tips = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { tips.childCount == 3 }
        assertEquals(listOf("Traceability", "Proof of delivery", "On-time pickup"), tips.texts(R.id.tv_title))
    }
}
