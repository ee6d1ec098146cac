/*
 * Robolectric tests for the fleet's remaining jobs: a carrier reading its truck profile, and a
 * partner accepting offered loads and assigning one of its drivers. The class runs in its own
 * sandbox with the fleet activities package instrumented, so the Compose truck screen recomposes.
 * texts walks plain views and, for Compose roots, their semantics tree level by level to collect
 * every shown string. pick, also used by PartnerBidTest, completes a choice in
 * ActivityAssignCarriers. Each accept flow goes from a list row to the details with actions and
 * then to the assignment screen, each read from the app's next started intent.
 */
package com.elvinex.carrier.fleet

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.profile.all
import com.elvinex.carrier.profile.open
import com.elvinex.carrier.profile.row
import com.elvinex.carrier.profile.shown
import com.elvinex.carrier.profile.tapRow
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.assign_carriers.ActivityAssignCarriers
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetailsWithActions
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The fleet's remaining jobs, each reached from the launcher as its persona. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as TrucksFlowTest's: the Compose truck screen recomposes as on a device.
@Config(qualifiers = "w400dp-h1600dp", instrumentedPackages = ["com.elvinex.carrier.ui.activities.fleet"])
class FleetJobsTest {

    /** The texts shown under the view, in its text views and Compose nodes. */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }
            .flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }.toList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCarrierSeesItsTruckProfile() {
        val main = open(R.id.more)
        main.tapRow(R.string.truck_profile)
        // The truck screen is reached as a fragment of the carrier's home, so its Compose content
        // is read through texts on the fragment's view.
        val profile = main.shown() as FragmentTruckProfile
        // Any collected string that contains the plate passes, so a label around the plate does
        // not matter.
        waitFor { texts(profile.requireView()).any { "ABC 123" in it } }
    }

    @Test
    fun thePrimePartnerAcceptsAnOfferedLoad_andAssignsItsDriver() {
        val main = open(R.id.partner_shipments_navigation, "01000000003", "partner1", PartnerMainActivity::class.java)
        // The loads list is looked for in every attached fragment, because the tab may hold
        // several; the first list that has items is used.
        val lists = main.all(Fragment::class.java).mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_my_shipments) }
        waitFor { lists.any { (it.adapter?.itemCount ?: 0) > 0 } }
        lists.first { (it.adapter?.itemCount ?: 0) > 0 }.row("ID 1070").performClick() // offered by its vendors, with no carrier yet
        val details = show(shadowOf(app).nextStartedActivity, ActivityShipmentDetailsWithActions::class.java)
        // Before accepting, the second action reads Reject, which pins the offered state of the
        // load's buttons.
        assertEquals("Reject", details.findViewById<TextView>(R.id.btn_action2).text.toString())
        details.findViewById<View>(R.id.btn_action1).performClick()
        val assign = show(shadowOf(app).nextStartedActivity, ActivityAssignCarriers::class.java)
        assign.pick("Karim Adel")
        waitFor { assign.isFinishing }
        // Success means the assignment screen finished with RESULT_OK and showed the success
        // toast; the details screen is not checked again.
        assertEquals(Activity.RESULT_OK, shadowOf(assign).resultCode)
        assertEquals(app.getString(R.string.assign_carriers_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anOfferedLoadShowsItsCountdown_andGoesToAFleetDriver() {
        val main = open(R.id.partner_shipments_navigation, "01000000003", "partner1", PartnerMainActivity::class.java)
        val lists = main.all(Fragment::class.java).mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rv_my_shipments) }
        waitFor { lists.any { (it.adapter?.itemCount ?: 0) > 0 } }
        lists.first { (it.adapter?.itemCount ?: 0) > 0 }.row("ID 1071").performClick() // trn00071, to be answered by tomorrow noon
        val details = show(shadowOf(app).nextStartedActivity, ActivityShipmentDetailsWithActions::class.java)
        // Before the countdown binds, a null text turns into the string "null" through toString,
        // which fails the four two-digit groups pattern and keeps the wait going.
        waitFor { details.findViewById<TextView>(R.id.tv_timer)?.text.toString().matches(Regex("\\d\\d:\\d\\d:\\d\\d:\\d\\d")) }
        details.findViewById<View>(R.id.btn_action1).performClick()
        val assign = show(shadowOf(app).nextStartedActivity, ActivityAssignCarriers::class.java)
        assign.pick("Samir Fathy")
        waitFor { assign.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(assign).resultCode)
    }
}

/** Picks the carrier in the carrier assignment screen, once its list shows, and confirms the choice. */
internal fun ActivityAssignCarriers.pick(name: String) {
    val carriers = findViewById<RecyclerView>(R.id.rv_carriers)
    // The wait needs more than one item, so picking never starts from a list that is still partly
    // loaded.
    waitFor { (carriers.adapter?.itemCount ?: 0) > 1 }
    carriers.row(name).performClick()
    // The confirmation is read as ShadowDialog's latest dialog, so idle runs first to let the tap
    // create it.
    idle(20)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}
