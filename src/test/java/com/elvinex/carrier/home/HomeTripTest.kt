/*
 * Tests the carrier's home tab during and after a trip: the trip card, the route from the
 * directions controller, stop calls and navigation, the geofence sheet, status swipes, nearby
 * loads, the rating sheet and the floating widget. home grants location permissions, enables GPS,
 * signs in, sets the country, opens the home by deep link and then feeds one GPS fix. Most tests
 * start there and reach FragmentHome through the home property, while swipeTo clicks the status
 * control until the trip reaches a given status. Some checks read private fields by reflection,
 * and newProcess clears LocationHelper's static state before each test.
 */
package com.elvinex.carrier.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.background.ShadowGoogleApiClientBuilder
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.started
import com.elvinex.carrier.ShadowGeofenceBuilder
import com.elvinex.carrier.ShadowGeofencingClient
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.services.FloatingWidgetService
import com.elvinex.carrier.services.directions.DirectionsUpdateController
import com.elvinex.carrier.services.directions.util.TimedSuspender
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.home.FragmentHome
import com.elvinex.carrier.ui.activities.locationpermission.ActivityLocationPermission
import com.elvinex.carrier.ui.activities.post_trip_rating.RatingInteractionListener
import com.elvinex.carrier.ui.activities.post_trip_rating.views.FragmentPostTripRating
import com.elvinex.carrier.ui.component.GeofenceBottomDialog
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.Executors

/**
 * The home tab with the trip's card and the geofence sheet, reached from
 * the launcher as a signed-in carrier, with the device's location from its location manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiClientBuilder::class])
class HomeTripTest {
    /**
     * Both fields are read as static ones, hence the null receiver passed to set.
     */
    @Before
    fun newProcess() {
        // Process-wide singletons, as each test's app starts in a new process: the location helper
        // (with the device's location manager).
        listOf("locationHelper", "locationManager").forEach { LocationHelper::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    private fun home(mobile: String, password: String): MainActivity {
        // Location permissions and an enabled GPS provider come before sign-in and launch, so the
        // home finds them at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        signIn(mobile, password)
        PreferenceHelper(app).putCountry(EnumCountry.Egypt) // chosen before login, at the intro
        // The home tab is opened through the app's deep link rather than the launcher's default.
        val main = show(launch("carrier://open/HM"), MainActivity::class.java)
        // The fix comes after the launch, and the idle gives the home time to act on it.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0; longitude = 31.2; accuracy = 5f })
        idle(300)
        return main
    }

    /**
     * The home fragment sits in a child fragment manager; single fails unless exactly one
     * FragmentHome is found there.
     */
    private val MainActivity.home
        get() = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FragmentHome>().single()

    @Test
    fun theTripShowsWithItsRouteFromTheDirectionsService() {
        val main = home("01000000017", "carrier17")
        assertEquals("ID: 1017", main.findViewById<TextView>(R.id.tv_id).text.toString())
        // The controller is held by a lazy delegate, stored in a field with the $delegate suffix;
        // value creates it if it was never read.
        val controller = FragmentHome::class.java.getDeclaredField("directionsUpdateController\$delegate").apply { isAccessible = true }.get(main.home) as Lazy<*>
        // The cast fails the test unless the flow's current value is an Update carrying
        // directions.
        val route = ((controller.value as DirectionsUpdateController).directionsFlow.value as DirectionsUpdateController.Companion.Directions.Update).directions
        // Before the trip starts, the route runs from the pickup to the destination.
        assertEquals(LatLng(30.056, 31.33).toString(), LatLng(route.first().latitude, route.first().longitude).round())
        assertEquals(LatLng(31.201, 29.9).toString(), LatLng(route.last().latitude, route.last().longitude).round())
        // On the map: the driver where the device is, the stops' pins and the route.
        assertEquals(LatLng(30.0, 31.2), main.home.driverMarker!!.position)
        assertEquals(listOf("Pickup", "Drop-off"), main.home.locationsMarkers.map { it.title })
        // The polyline drawn on the map holds exactly the route's points.
        assertEquals(route, (FragmentHome::class.java.getDeclaredField("currentPolyline").apply { isAccessible = true }.get(main.home) as Polyline).points)
    }

    /**
     * Rounds each coordinate to three decimals: 30.0564 gives Math.round(30056.4) = 30056, then
     * 30.056.
     */
    private fun LatLng.round() = LatLng(Math.round(latitude * 1000) / 1000.0, Math.round(longitude * 1000) / 1000.0).toString()

    @Test
    fun theStopContactIsCalled_andNavigationOpensTheNextStop() {
        val main = home("01000000017", "carrier17")
        // The first row of the pending stops is the pickup.
        val pickup = main.findViewById<RecyclerView>(R.id.rv_pending_addresses).getChildAt(0)
        pickup.findViewById<View>(R.id.fl_call).performClick()
        idle(20)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first entry of the call dialog joins the contact's name and number.
        assertEquals("Warehouse desk 01011112222", dialog.listView.adapter.getItem(0).toString())
        dialog.listView.performItemClick(null, 0, 0)
        val dial = shadowOf(app).nextStartedActivity
        // Tapping that entry starts a dial intent for the number, not a call.
        assertEquals(Intent.ACTION_DIAL to "tel:01011112222", dial.action to dial.dataString)
        pickup.findViewById<View>(R.id.fl_navigation).performClick()
        // The navigation button opens a maps intent whose destination is the pickup's point, the
        // same point the route starts from.
        assertEquals("http://maps.google.com/maps?daddr=30.056,31.33", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theGeofenceMessageExplainsGeofencingInASheet() {
        val main = home("01000000017", "carrier17")
        val message = main.findViewById<View>(R.id.layout_geofence_message)
        assertTrue(message.isShown)
        message.findViewById<View>(R.id.tv_icon_question).performClick()
        idle(20)
        // The question mark opens the sheet as a child of the home fragment.
        val sheet = main.home.childFragmentManager.fragments.filterIsInstance<GeofenceBottomDialog>().single()
        assertEquals("You are near the location . Update the load status when you arrive", sheet.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        sheet.requireView().findViewById<View>(R.id.btn_yes).performClick()
        idle(20)
        // The confirm button dismisses the sheet.
        assertFalse(sheet.isAdded)
    }

    @Test
    @Config(shadows = [ShadowGeofencingClient::class, ShadowGeofenceBuilder::class])
    fun aCompletedTripLeavesNoGeofenceBehind() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The shadow keeps registered fences in a static list, read by reflection and cleared so
        // that fences left by earlier tests are not counted.
        @Suppress("UNCHECKED_CAST")
        val fences = ShadowGeofencingClient::class.java.getDeclaredField("fences").apply { isAccessible = true }.get(null) as MutableList<Any>
        fences.clear()
        val main = home("01000000017", "carrier17")
        waitFor { fences.size == 2 } // the pickup's and the destination's
        main.swipeTo(EnumShipmentStatus.COMPLETED)
        // Completing the trip removes both fences.
        waitFor { fences.isEmpty() }
    }

    @Test
    fun swipingAdvancesTheTripInItsOrderToCompleted_thenTheEmptyMapShowsNearbyLoads() {
        val main = home("01000000018", "carrier18")
        // Child 1 of the status control is the thumb clicked to move the trip on.
        val thumb = main.findViewById<ViewGroup>(R.id.btn_change_status).getChildAt(1)
        val statuses = mutableListOf<EnumShipmentStatus>()
        // Records each new status seen after a click, skipping repeats and ASSIGNED_TO_CARRIER.
        // Six passes at most end the loop even if COMPLETED never comes, and the assertion then
        // shows how far the trip got.
        while (statuses.lastOrNull() != EnumShipmentStatus.COMPLETED && statuses.size < 6) {
            thumb.performClick()
            idle(40)
            main.home.enumShipmentStatus?.takeIf { it != statuses.lastOrNull() && it != EnumShipmentStatus.ASSIGNED_TO_CARRIER }?.let(statuses::add)
        }
        assertEquals(listOf(EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION, EnumShipmentStatus.AT_PICKUP_LOCATION,
            EnumShipmentStatus.HEADING_TO_DROP_OFF_LOCATION, EnumShipmentStatus.AT_DROP_OFF_LOCATION, EnumShipmentStatus.COMPLETED), statuses)
        idle(100)
        assertFalse(main.findViewById<View>(R.id.fl_top_view).isShown) // the empty map
        val loads = main.findViewById<RecyclerView>(R.id.rv_loads)
        assertTrue(loads.isShown && loads.adapter!!.itemCount > 0)
        // Opened again on another tab, the app marks the home tab for the loads near the last location.
        val more = show(launch("carrier://open/CI"), MainActivity::class.java)
        // getBadge returns null when no badge was created, and the !! then fails the test.
        assertTrue(more.findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(R.id.home)!!.isVisible)
    }

    @Test
    fun nearbyLoadsShowAsCards_andTheEmptyMessageOnlyWhereThereAreNone() {
        val main = home("01000000008", "carrier8")
        // Looked up at each use: the home may put in a new nearby-loads fragment as its trip check answers.
        val loads = { main.findViewById<RecyclerView>(R.id.rv_loads) }
        val empty = { main.findViewById<View>(R.id.tv_empty_msg) }
        waitFor { loads().isShown }
        assertTrue(loads().childCount > 0 && !empty().isShown)
        // Each fix carries the current wall-clock time and elapsed-realtime stamp, unlike the fix
        // in home.
        val gps = { lat: Double, lng: Double -> shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() }) }
        gps(10.0, 10.0) // far from any load
        waitFor { empty().isShown }
        // A point near the loads brings the cards back.
        gps(30.05, 31.25)
        waitFor { loads().isShown }
        assertTrue(loads().childCount > 0 && !empty().isShown)
    }

    @Test
    fun theRatingSheetWaitsForAStar_andAsksForReasonsOnlyForALowRating() {
        val main = home("01000000007", "carrier7")
        // A no-op listener is enough, as the test only looks at the sheet's views.
        val sheet = FragmentPostTripRating.newInstance("trn00012", object : RatingInteractionListener {
            override fun onUploadPOD(transactionKey: String) {}
        }).also { it.show(main.supportFragmentManager, "rating") }
        // Waits until the four rating reasons are loaded into the still hidden list.
        waitFor { sheet.view?.findViewById<RecyclerView>(R.id.rv_rating_reasons)?.adapter?.itemCount == 4 }
        val view = sheet.requireView()
        val submit = view.findViewById<View>(R.id.btn_submit_review)
        val reasons = view.findViewById<RecyclerView>(R.id.rv_rating_reasons)
        val stars = view.findViewById<RatingBar>(R.id.rating_view_post_trip_rating)
        assertEquals("Rate your trip", view.findViewById<TextView>(R.id.tv_rate_trip_title).text.toString())
        // With no star yet, submit is disabled and the reasons are hidden.
        assertFalse(submit.isEnabled || reasons.isShown)
        stars.rating = 5f
        idle(20)
        // Five stars enable submit and keep the reasons hidden.
        assertTrue(submit.isEnabled && !reasons.isShown)
        stars.rating = 2f
        idle(20)
        // Two stars show the reasons with their title, and all four rows are laid out.
        assertTrue(reasons.isShown && view.findViewById<View>(R.id.tv_rating_reasons_title).isShown)
        assertEquals(4, reasons.childCount)
    }

    @Test
    fun aRatingSheetThatTheSystemRecreatesTakesTheUploadTap() {
        val main = home("01000000007", "carrier7")
        // As the system recreates it: the arguments are kept, the listener is not.
        val sheet = FragmentPostTripRating().apply { arguments = bundleOf("TRANSACTION_KEY" to "trn00012") }
        sheet.show(main.supportFragmentManager, "rating")
        idle(20)
        // The test passes as long as the upload tap on the recreated sheet, and the idle after it,
        // throw nothing.
        sheet.requireView().findViewById<View>(R.id.btn_upload_pod).performClick()
        idle(5)
    }

    @Test
    fun routeRequestsWaitingOnTheSameDelayAllGoOn() {
        val suspender = TimedSuspender(300)
        val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        runBlocking { suspender.suspend(false) } // passes at once and opens the delay
        // Two coroutines on one background thread suspend on the same running delay.
        val waiters = List(2) { scope.launch { suspender.suspend(false) } }
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 seconds; the assertion fails if either waiter is still
        // suspended by then.
        while (!waiters.all { it.isCompleted } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(waiters.all { it.isCompleted })
    }

    private fun MainActivity.swipeTo(status: EnumShipmentStatus) {
        val thumb = findViewById<ViewGroup>(R.id.btn_change_status).getChildAt(1)
        waitFor {
            // Clicks only while the status differs, so reaching the target stops the clicks and
            // never swipes past it.
            if (home.enumShipmentStatus != status) thumb.performClick()
            home.enumShipmentStatus == status
        }
    }

    @Test
    fun theCardShowsTheCurrentStopsContact_andNoCallBeforeTheTrip() {
        val main = home("01000000017", "carrier17")
        // The trip card is the home's child fragment tagged NavigationFragment.
        val card = main.home.childFragmentManager.findFragmentByTag("NavigationFragment")!!.requireView()
        // Before the trip starts, the card offers no call button.
        assertFalse(card.findViewById<View>(R.id.fl_call).isShown)
        main.swipeTo(EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION)
        // Heading to the pickup, the card names the pickup's contact and offers a call.
        assertEquals("Warehouse desk", card.findViewById<TextView>(R.id.tv_name).text.toString())
        assertTrue(card.findViewById<View>(R.id.fl_call).isShown)
        main.swipeTo(EnumShipmentStatus.HEADING_TO_DROP_OFF_LOCATION) // the destination names no contact
        assertFalse(card.findViewById<View>(R.id.tv_name).isShown)
    }

    @Test
    fun theCardNamesTheStopTheTripHeadsTo() {
        val main = home("01000000007", "carrier7")
        val card = main.home.childFragmentManager.findFragmentByTag("NavigationFragment")!!.requireView()
        assertEquals("Nasr City warehouse", card.findViewById<TextView>(R.id.tv_address).text.toString()) // its binding names it tv_address_name
    }

    @Test
    fun aHomeOpenedAgainDuringTheTripHasItsOwnCard_andTheFirstKeepsIts() {
        val first = home("01000000007", "carrier7")
        val second = show(launch(), MainActivity::class.java) // as the floating widget's tap opens the app
        waitFor { second.findViewById<TextView>(R.id.tv_address)?.isShown == true }
        // The first home's card keeps its own stop after the second home opens.
        assertEquals("Nasr City warehouse", first.findViewById<TextView>(R.id.tv_address).text.toString())
        // The second home's card still answers swipes.
        second.swipeTo(EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION)
    }

    @Test
    fun aCompletedTripGetsNoRoute_evenAtTheNextFix() {
        val main = home("01000000007", "carrier7")
        main.swipeTo(EnumShipmentStatus.COMPLETED)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = 30.1; longitude = 31.2; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
        idle(300)
        // A completed trip holds no polyline, even after a fresh fix and an idle.
        assertEquals(null, FragmentHome::class.java.getDeclaredField("currentPolyline").apply { isAccessible = true }.get(main.home))
    }

    @Test
    fun onTheMarketplaceTabANewLocationMarksTheHomeTabForNearbyLoads() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        signIn("01000000008", "carrier8")
        PreferenceHelper(app).putCountry(EnumCountry.Egypt)
        val main = show(launch("carrier://open/MP"), MainActivity::class.java)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Opened on the marketplace tab, the home tab starts without a visible badge; the ?.
        // covers a badge never created.
        assertTrue(tabs.selectedItemId == R.id.marketplace && tabs.getBadge(R.id.home)?.isVisible != true)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 29.9; longitude = 31.3; accuracy = 5f })
        // A new fix alone makes the badge show.
        waitFor { tabs.getBadge(R.id.home)?.isVisible == true }
    }

    @Test
    fun afterTheTripTheHomeOffersItForRating() {
        // Completes the trip on one home, then opens the home again by deep link.
        home("01000000018", "carrier18").swipeTo(EnumShipmentStatus.COMPLETED)
        val main = show(launch("carrier://open/HM"), MainActivity::class.java)
        waitFor { main.home.childFragmentManager.findFragmentByTag("PostTripRating") != null }
        val sheet = main.home.childFragmentManager.findFragmentByTag("PostTripRating") as FragmentPostTripRating
        // The rating sheet is for the completed trip's transaction key.
        assertEquals("trn00018", sheet.requireArguments().getString("TRANSACTION_KEY"))
    }

    @Test
    fun withoutLocationTheHomeOpensTheLocationGuide() {
        // No location permission is granted here, unlike in home.
        signIn("01000000001", "carrier1")
        show(launch("carrier://open/HM"), MainActivity::class.java)
        // The activity the home started is the location permission screen.
        assertEquals(ActivityLocationPermission::class.java.name, started().component?.className)
    }

    @Test
    fun leavingTheAppDuringATripShowsTheWidgetOnceOverlaysAreAllowed_switchingTabsAsksNothing() {
        val main = home("01000000007", "carrier7")
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Switching to More and back to Home must not ask for the overlay permission.
        tabs.selectedItemId = R.id.more
        idle(50)
        tabs.selectedItemId = R.id.home
        idle(50)
        waitFor { EnumShipmentStatus.isInTrip(main.home.enumShipmentStatus) }
        // Drains every queued started intent; none may open the overlay settings, and the queue is
        // left empty for the check after leaving.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION })
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(main) // the home key
        val settings = started()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        // Overlays are allowed before the settings screen's result comes back, so the home can
        // start the widget.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null)
        // Drains the started services; the floating widget service must be among them.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == FloatingWidgetService::class.java.name })
    }
}
