/*
 * Tests the partner's fleet trucks list by reading and tapping the Compose semantics tree under
 * the trucks page. The first test adds a truck of its own through the trucks use case before
 * launch. It then finds that truck by search, opens its profile, deletes it and checks the result
 * the profile finishes with. The second test only checks that the add-truck button opens the
 * creation screen. Both reach the trucks page by switching the fleet tab's pager to page 1 once
 * the partner's home has launched.
 */
package com.elvinex.carrier.fleet

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.fleet.FragmentFleet
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.ActivityTruckProfile
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.FragmentTrucks
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.creation.ActivityCreateTruck
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.model.Truck
import com.evdezo.trucks.domain.AddPartnerTruckUseCase
import com.evdezo.trucks.utils.TrucksResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The trucks: the partner's fleet trucks from its home's carriers tab. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (its own instrumented packages), as the app's own process: the Compose list
// then recomposes as on a device, whatever ran before in the test JVM.
@Config(qualifiers = "w400dp-h1600dp", instrumentedPackages = ["com.elvinex.carrier.ui.activities.fleet"])
class TrucksFlowTest {

    /** The Compose nodes shown under the view, merged as a user sees them. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only the Text property is read, so a text field's typed content never matches here.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    private fun texts(view: View) = nodes(view).map { it.text() }.filter { it.isNotEmpty() }

    /**
     * Clicks the first clickable node holding the text; first throws when none does.
     */
    private fun tap(view: View, text: String) =
        nodes(view).first { text in it.text() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The partner home's top screen; the !! calls fail the test if the host or its top screen is
     * missing.
     */
    private fun PartnerMainActivity.tab(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun theFleetsTrucksAreListedSearchedAndOneIsDeleted() {
        signIn("01000000003", "partner1")
        // a truck of its own, which the test deletes, so that the seeded trucks stay
        val repository = TrucksRepository.Factory().create(app, EnumAppName.Carrier)
        // Adds the 7777-DEL truck before the home launches, so the first load of the list already
        // includes it.
        runBlocking { AddPartnerTruckUseCase.Factory().create(repository)("acc10c0a03", Truck("", "7777-DEL", BaseModel("vhl01", "Half truck"), null, emptyList(), null, null, null)) }
        val main = show(launch(), PartnerMainActivity::class.java)
        val fleet = main.tab() as FragmentFleet
        fleet.requireView().findViewById<ViewPager>(R.id.container).currentItem = 1
        idle(100)
        val trucks = fleet.childFragmentManager.fragments.filterIsInstance<FragmentTrucks>().single().requireView()
        waitFor { texts(trucks).any { "5678-ABD" in it } }
        // Counts shown texts holding a hyphen, as the plates in these tests do: four trucks, the
        // added one included.
        assertEquals(4, texts(trucks).count { "-" in it })

        // Typing the lowercase query and firing the search editor action runs the search without a
        // key press.
        trucks.findViewById<EditText>(R.id.ed_search).apply { setText("del"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // the list empties while the search loads: wait for its answer
        waitFor { texts(trucks).let { shown -> shown.none { "5678-ABD" in it } && shown.any { "7777-DEL" in it } } }

        tap(trucks, "7777-DEL")
        val profile = show(shadowOf(app).nextStartedActivity, ActivityTruckProfile::class.java)
        // contains needs a text equal to the plate, not one merely holding it.
        assertTrue(texts(profile.window.decorView).contains("7777-DEL"))
        shadowOf(profile).clickMenuItem(R.id.item_delete)
        // The delete item opens a confirm dialog; the idle lets it show before its positive button
        // is clicked.
        idle(20)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is asynchronous, so the test waits for the profile to finish before reading its
        // result.
        waitFor { profile.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(profile).resultCode)
        // The result extra under truck_profile_result tells the caller the truck was deleted.
        assertEquals(TrucksResult.TRUCK_DELETED, shadowOf(profile).resultIntent.extras!!.get("truck_profile_result"))
    }

    @Test
    fun theAddTruckButtonOpensTheTruckForm() {
        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        val fleet = main.tab() as FragmentFleet
        fleet.requireView().findViewById<ViewPager>(R.id.container).currentItem = 1
        idle(100)
        fleet.requireView().findViewById<View>(R.id.fab_add_truck).performClick()
        // show bringing up ActivityCreateTruck is the whole check.
        show(shadowOf(app).nextStartedActivity, ActivityCreateTruck::class.java)
    }

}
