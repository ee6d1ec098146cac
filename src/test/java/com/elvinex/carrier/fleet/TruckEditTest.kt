/*
 * Edits a fleet truck as the signed-in partner, driving Compose screens through their semantics
 * tree and classic views through clicks. nodes, text, texts and tap read and act on the Compose
 * nodes under a view. truckProfile chains the launcher, the fleet's trucks page and a tap on a
 * plate into an open truck profile, which the first two tests start from. Each test uses waitFor
 * because the screens load asynchronously. It checks the outcome on screen or, in the last two
 * tests, through objects built directly on the app's data layer.
 */
package com.elvinex.carrier.fleet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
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
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.ActivityAssignTruck
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.ActivityTruckProfile
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.FragmentTrucks
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckDetails
import com.elvinex.carrier.ui.activities.truck_profile.FragmentTruckProfile
import com.evdezo.addcarrier.RegisterProcessActivity
import com.evdezo.addcarrier.uploaddocuments.FragmentRegisterDocuments
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.carrierlist.ui.CarriersMapFragment
import com.evdezo.design.components.inputViews.TextInputView
import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.error.TruckDeletionNotAllowedException
import com.evdezo.trucks.domain.DeletePartnerTruckUseCase
import com.evdezo.trucks.required_documents.EnumTruckDocumentType
import com.evdezo.trucks.required_documents.FragmentTruckDocuments
import com.evdezo.trucks.required_documents.TruckDocumentsViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A fleet truck edited from its profile: its details, its documents; a driver's default truck. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as TrucksFlowTest's: the Compose truck screens recompose as on a device.
@Config(qualifiers = "w400dp-h1600dp", instrumentedPackages = ["com.elvinex.carrier.ui.activities.fleet"])
class TruckEditTest {

    /** The Compose nodes shown under the view. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Joins a node's Text values and its EditableText, if any, with spaces, so a text field
     * matches by what it holds; a node with neither gives an empty string.
     */
    private fun SemanticsNode.text() = (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ") { it.text }

    /**
     * nodes lists each Compose root's semantics level by level and stops at the first level with
     * no children: a root with two children, each with one child, gives five nodes, root first.
     * Blank texts are dropped here.
     */
    private fun texts(view: View) = nodes(view).map { it.text() }.filter { it.isNotEmpty() }

    /**
     * Runs the click action of the first clickable node whose text contains the given text; first
     * throws when none matches, so a missing plate or label fails the test at once.
     */
    private fun tap(view: View, text: String) =
        nodes(view).first { text in it.text() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The screen on top of the profile's nav host; the cast and !! fail the test if the host or
     * its top screen is missing.
     */
    private fun ActivityTruckProfile.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The partner's fleet trucks tab, from the launcher, then the profile of the truck with the plate. */
    private fun truckProfile(plate: String): ActivityTruckProfile {
        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        // The fleet tab is the partner home's top screen after launch; the cast fails if another
        // tab is on top.
        val fleet = main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment as FragmentFleet
        // Switching the pager to page 1 and idling lets the next lookup find the trucks page;
        // single fails unless exactly one FragmentTrucks is attached.
        fleet.requireView().findViewById<ViewPager>(R.id.container).currentItem = 1
        idle(100)
        val trucks = fleet.childFragmentManager.fragments.filterIsInstance<FragmentTrucks>().single().requireView()
        // The list loads asynchronously, so the tap waits until a text holding the plate is shown.
        waitFor { texts(trucks).any { plate in it } }
        tap(trucks, plate)
        // The profile is reached through the intent the tap started, read from the app's queue of
        // started activities.
        val profile = show(shadowOf(app).nextStartedActivity, ActivityTruckProfile::class.java)
        waitFor { texts(profile.window.decorView).any { plate in it } }
        return profile
    }

    @Test
    fun thePartnerChangesATrucksPlate() {
        val profile = truckProfile("9012-XYZ")
        tap(profile.window.decorView, app.getString(R.string.vehicle_info))
        // Waits for both the details screen and its loaded plate, since the screen can be on top
        // before the truck is read.
        waitFor { profile.screen() is FragmentTruckDetails && texts(profile.window.decorView).any { "9012-XYZ" in it } }
        // The plate field is the node that accepts SetText and holds the old plate, which is why
        // text() includes EditableText.
        val plate = nodes(profile.window.decorView).first { SemanticsActions.SetText in it.config && "9012-XYZ" in it.text() }
        plate.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("4321ابج")) // an Egyptian plate, typed
        idle(20)
        // The edit must have enabled the save item before it is clicked through the activity's
        // shadow.
        assertTrue(shadowOf(profile).optionsMenu.findItem(R.id.item_save_profile_info).isEnabled)
        shadowOf(profile).clickMenuItem(R.id.item_save_profile_info)
        // back on the profile, which reads the truck again
        waitFor { profile.screen() is FragmentTruckProfile && texts(profile.window.decorView).any { "4321" in it } }
    }

    @Test
    fun thePartnerUploadsATrucksLicence() {
        val profile = truckProfile("9012-XYZ")
        tap(profile.window.decorView, app.getString(R.string.documents))
        waitFor { profile.screen() is FragmentTruckDocuments }
        // Egypt's documents: the vehicle licence's two sides
        profile.screen().requireView().findViewById<View>(R.id.doc_vehicle_licence_front).findViewById<View>(R.id.root_container).performClick()
        // Tapping the front side starts the image picker for a result; the assertion pins the
        // picker by class name.
        val picker = shadowOf(profile).nextStartedActivityForResult
        assertEquals("com.evdezo.base_module.ui.ActivityImagePicker", picker.intent.component!!.className)
        // Writes a real 8 by 8 JPEG at quality 90 into the cache, so the path handed back points
        // at an image that can be decoded.
        val photo = File(app.cacheDir, "licence.jpg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // Hands back an OK result with the file's path in the selectedImage list.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("selectedImage", arrayListOf(photo.path)))
        idle(20)
        assertTrue(shadowOf(profile).optionsMenu.findItem(R.id.item_save).isEnabled)
        shadowOf(profile).clickMenuItem(R.id.item_save)
        waitFor { profile.screen() is FragmentTruckProfile }
        // the truck's documents now list the licence
        val saved = TruckDocumentsViewModel(APIHelper(profile, "Carrier"), BaseModelParseHelper(), "trk00003").savedDocuments
        waitFor { saved.value != null }
        // Exactly one document is saved, the front side; the back side is never picked.
        assertEquals(listOf(EnumTruckDocumentType.vehicleLicenceFront), saved.value!!.map { it.documentType })
    }

    @Test
    fun thePartnerGivesANewDriverAFleetTruck() {
        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        main.findViewById<View>(R.id.fab_add_carriers).performClick()
        val registration = show(shadowOf(app).nextStartedActivity, RegisterProcessActivity::class.java)
        // The default-truck step, as the registration opens it after the driver's basic info (RegistrationTest).
        val request = AddCarrierRequestModel().apply { name = "Adel Fathy"; mobile = "01000000052"; password = "driver52" }
        val steps = (registration.supportFragmentManager.findFragmentById(R.id.register_process_host) as NavHostFragment)
        // Jumps straight to the default-truck step, passing the launch extras plus the request
        // under ADD_CARRIER_REQUEST_MODEL.
        steps.navController.navigate(R.id.registerDefaultTruckFragment, Bundle(registration.intent.extras).apply { putSerializable("ADD_CARRIER_REQUEST_MODEL", request) })
        idle(20)
        registration.findViewById<View>(R.id.tv_default_truck).performClick()
        val picking = shadowOf(registration).nextStartedActivityForResult.intent
        val picker = show(picking, ActivityAssignTruck::class.java)
        waitFor { texts(picker.window.decorView).any { "5678-ABD" in it } }
        tap(picker.window.decorView, "5678-ABD")
        assertTrue(picker.isFinishing)
        // Robolectric does not pass results between activities on its own, so the picker's code
        // and intent are delivered to the registration by hand.
        shadowOf(registration).receiveResult(picking, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(20)
        // The field then shows the picked plate followed by a dash separator.
        assertTrue(registration.findViewById<TextInputView>(R.id.tv_default_truck).text.startsWith("5678-ABD - "))

        registration.findViewById<View>(R.id.btn_next).performClick()
        // Reaching the documents step shows that Next accepted the chosen truck.
        waitFor { steps.childFragmentManager.primaryNavigationFragment is FragmentRegisterDocuments }
        // the driver drives the truck now: the fleet can't delete it
        val delete = DeletePartnerTruckUseCase.Factory().create(TrucksRepository.Factory().create(app, EnumAppName.Carrier))
        // runBlocking runs the suspending use case on the test thread, so its exception reaches
        // assertThrows.
        assertThrows(TruckDeletionNotAllowedException::class.java) { runBlocking { delete("trk00002") } }
        // and the fleet lists the new driver
        shadowOf(app).clearNextStartedActivities()
        // The carriers list sits inside the partner home's top screen; single fails unless exactly
        // one CarriersMapFragment is attached.
        val drivers = show(launch(), PartnerMainActivity::class.java).supportFragmentManager.findFragmentById(R.id.nav_host_container)!!
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<CarriersMapFragment>().single()
        // The adapter's snapshot holds the items loaded so far; the wait ends once one bears the
        // name given at registration.
        waitFor { drivers.carrierListAdapter.snapshot().items.any { it.basicCarrierInfo.name == "Adel Fathy" } }
    }
}
