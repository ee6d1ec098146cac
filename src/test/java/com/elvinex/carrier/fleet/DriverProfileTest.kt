/*
 * Robolectric tests for a fleet partner acting on one driver from its home: opening the driver's
 * loads, going through the profile's sections, deactivating the driver, and reading driver scores
 * through the score dashboard. Before each test the static tier singleton is reset, since its
 * fields outlive each test's application. home signs in, sets the country and launches
 * PartnerMainActivity; driver waits until the fleet list binds the named row, expands it by
 * tapping its foreground, and returns the row so a test can tap one of the buttons it reveals.
 * Most steps are followed by idle or waitFor, since the screens load their data asynchronously.
 */
package com.elvinex.carrier.fleet

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.profile.all
import com.elvinex.carrier.profile.row
import com.elvinex.carrier.profile.shown
import com.elvinex.carrier.profile.texts
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMyLoads
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.addcarrier.carrierinfo.FragmentCarrierInfo
import com.evdezo.addcarrier.uploaddocuments.FragmentRegisterDocuments
import com.evdezo.addcarrier.vehicleinfo.FragmentVehicleInfo
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.carrierlist.ui.ActivityCarriersList
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.ui.ActivityScoreDashboard
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A fleet partner's driver, from the partner's home: its loads, its profile and its score. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DriverProfileTest {

    /** The tiers start unknown, as in each new process of the app, until the start looks them up. */
    @Before
    fun newProcess() {
        // Both tiers are static fields, so a tier set by an earlier test in the same process would
        // otherwise carry over.
        SingletonCurrentTier.enumTiers = EnumTiers.NoTier
        SingletonCurrentTier.partnerTier = EnumTiers.NoTier
    }

    /** The partner's home (in Egypt, chosen at the intro), once its drivers list shows the driver. */
    private fun home(mobile: String = "01000000003", password: String = "partner1"): PartnerMainActivity {
        signIn(mobile, password)
        // The country is stored after signIn and before launch, so the home already reads it on
        // its first start.
        PreferenceHelper(app).putCountry(EnumCountry.Egypt)
        return show(launch(), PartnerMainActivity::class.java)
    }

    /** The driver's row in the fleet tab's drivers list, opened. */
    private fun PartnerMainActivity.driver(name: String): View {
        val rows = findViewById<RecyclerView>(R.id.rv_carriers_list)
        // The wait needs a non-empty adapter and a bound row with the name; the lookup is wrapped
        // in runCatching, so a failed match only means not yet.
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 && runCatching { rows.row(name) }.isSuccess }
        rows.row(name).findViewById<View>(R.id.ll_foreground).performClick()
        // The row is looked up by name again after the tap, so the caller gets whichever view
        // holds the name once the row has expanded.
        return rows.row(name)
    }

    /**
     * The expanded row's shipment button must swap the shown fragment for FragmentMyLoads under
     * the carrier shipments title; the loads list may sit in any attached fragment, so every
     * fragment's view is searched until a list holds row 1006.
     */
    @Test
    fun thePartnerOpensADriversLoads() {
        val main = home()
        main.driver("Karim Adel").findViewById<View>(R.id.fl_shipment).performClick()
        idle(200)
        assertTrue(main.shown() is FragmentMyLoads)
        assertEquals(app.getString(R.string.title_activity_carrier_shipments), main.supportActionBar!!.title)
        waitFor {
            main.all(Fragment::class.java).mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_my_shipments) }
                .any { list -> runCatching { list.row("1006") }.isSuccess }
        }
    }

    @Test
    fun thePartnerReadsADriversProfile_andDeactivatesTheDriver() {
        val main = home()
        main.driver("Karim Adel").findViewById<View>(R.id.icon_profile).performClick()
        idle(200)
        val profile = main.shown() as FragmentProfile
        val items = profile.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The profile must list exactly three items before any is opened.
        waitFor { (items.adapter?.itemCount ?: 0) == 3 }
        items.row(app.getString(R.string.profile_personal_info)).performClick()
        idle(200)
        val info = main.shown() as FragmentCarrierInfo
        waitFor { texts(info.requireView()).any { "Karim Adel" in it } }
        main.onBackPressedDispatcher.onBackPressed()
        idle(200)
        // Each pair maps a row label to the fragment type it must show; back is pressed after
        // each, so the next label is tapped on the profile list fetched once above.
        for ((item, type) in listOf(R.string.truck_info_title to FragmentVehicleInfo::class.java, R.string.profile_update_documents to FragmentRegisterDocuments::class.java)) {
            items.row(app.getString(item)).performClick()
            idle(200)
            assertTrue(type.isInstance(main.shown()))
            main.onBackPressedDispatcher.onBackPressed()
            idle(200)
        }

        // Deactivation goes through the options menu and a platform AlertDialog; success is judged
        // only by the confirmation text appearing somewhere in the window.
        shadowOf(main).clickMenuItem(R.id.action_deactivate)
        idle(20)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { app.getString(R.string.driver_deactivated_successfully) in texts(main.window.decorView) }
    }

    /**
     * A second partner persona; the dashboard, the per-driver list and the driver's score each
     * open as a separate activity, taken in turn from the app's next started intent.
     */
    @Test
    fun aPartnerReadsItsDriversScores_andOpensADriversScore() {
        val main = home("01000000006", "partner6")
        main.findViewById<View>(R.id.more).performClick()
        idle(200)
        main.shown().requireView().findViewById<RecyclerView>(R.id.recycler_view).row(app.getString(R.string.title_activity_score_dashboard)).performClick()
        val dashboard = show(shadowOf(app).nextStartedActivity, ActivityScoreDashboard::class.java)
        dashboard.findViewById<View>(R.id.view_score_per_driver).performClick()
        val list = show(shadowOf(app).nextStartedActivity, ActivityCarriersList::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.rv_carriers_list)
        // The per-driver list must hold exactly two rows before one is expanded; the chosen
        // driver's score must then start with 84%.
        waitFor { rows.childCount == 2 }
        rows.row("Fady Ramzy").findViewById<View>(R.id.ll_foreground).performClick()
        val score = show(shadowOf(app).nextStartedActivity, ActivityScoreDashboard::class.java)
        waitFor { score.findViewById<TextView>(R.id.tv_score_percentage).text.startsWith("84%") }
    }
}
