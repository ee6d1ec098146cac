/*
 * Drives the partner and carrier apps under Robolectric through three flows: a partner finds a
 * driver in its fleet's map list, opens that driver's profile and truck info, edits the plate and
 * vehicle type, saves from the menu, and checks both the saved values and the fleet list. The
 * private helpers run in a fixed order: truckInfo opens the vehicle-info fragment, pickType needs
 * that fragment on screen, the save goes through the menu, and fleetShows then waits on the list.
 * Data arrives asynchronously, so each read waits with until or idle. The last test seeds network
 * statistics and checks the data-consumption screen, its monthly chart and its link to the
 * system's data usage.
 */
package com.elvinex.carrier.profile

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.publishNetworkStats
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.data_consumption.ActivityDataConsumption
import com.github.mikephil.charting.charts.BarChart
import com.elvinex.carrier.ui.activities.more.FragmentProfile
import com.evdezo.addcarrier.vehicleinfo.FragmentVehicleInfo
import com.evdezo.addcarrier.vehicleinfo.vehicleslist.ActivityRegisterVehiclesList
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.ui.CarriersMapFragment
import com.evdezo.design.components.inputViews.TextInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A driver's vehicle info, edited by the driver's fleet partner, and the app's data use. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class VehicleDataTest {

    /** The partner's home, with the truck information of the driver it lists opened from the driver's profile. */
    private fun truckInfo(driver: String): Triple<PartnerMainActivity, FragmentProfile, FragmentVehicleInfo> {
        // Signing in before launch makes the start route to the partner's main activity.
        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        // single() fails unless exactly one map fragment is in the tree.
        val map = main.all(CarriersMapFragment::class.java).single()
        val list = map.requireView().findViewById<View>(R.id.carriers_list_bottom_sheet).findViewById<RecyclerView>(R.id.rv_carriers_list)
        // The carriers load asynchronously, and row() raises an error while the list is empty, so
        // this waits until the adapter has items.
        until { map.carrierListAdapter.itemCount > 0 }
        // row() lays the list out 480 px wide with unbounded height, so every driver's row is a
        // child. The profile icon on that row opens the driver's profile.
        list.row(driver).findViewById<View>(R.id.icon_profile).performClick()
        idle(200)
        // The profile just opened is taken as the last FragmentProfile in all()'s depth-first
        // walk.
        val profile = main.all(FragmentProfile::class.java).last()
        profile.requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(main.getString(R.string.truck_info_title))
        // single() fails unless exactly one vehicle-info fragment is present.
        return Triple(main, profile, main.all(FragmentVehicleInfo::class.java).single())
    }

    /** The vehicle type the types list gives when the key's is tapped, and its name. */
    private fun pickType(main: PartnerMainActivity, vehicle: FragmentVehicleInfo, key: String): String {
        // The types list is a separate activity. Robolectric only records its start, so the intent
        // is taken from nextStartedActivity and the activity is built by hand from it.
        vehicle.requireView().findViewById<View>(R.id.tv_truck_type).performClick()
        val pick = shadowOf(main).nextStartedActivity
        val types = Robolectric.buildActivity(ActivityRegisterVehiclesList::class.java, pick).setup().get()
        // The clicked position is the key's index in the stored vehicles list, so the ListView
        // must show the types in that stored order.
        val vehicles = BaseModelPreferenceHelper(main, EnumAppName.Carrier).vehicles
        types.findViewById<ListView>(R.id.lv_vehicles).performItemClick(null, vehicles.indexOfFirst { it.key == key }, 0) // named in the statics' language
        // Passes the types activity's result back to main as the result of the same intent, as a
        // real return from the picker would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).resultIntent)
        // Returns the stored name, which is the text the type field shows.
        return vehicles.first { it.key == key }.name
    }

    /** Waits until the driver's row in the fleet's list shows the truck's texts. */
    private fun fleetShows(main: PartnerMainActivity, driver: String, vararg truck: String) {
        // This is a lambda rather than a value: after navigating back the map fragment can be
        // replaced, so each poll looks it up again and takes the last one that has a view.
        val fleet = { main.all(CarriersMapFragment::class.java).last { it.view != null }.requireView().findViewById<View>(R.id.carriers_list_bottom_sheet).findViewById<RecyclerView>(R.id.rv_carriers_list) }
        // runCatching turns a missing row or a failed lookup into false, so until keeps polling
        // for up to 10 s. The row passes only when every truck text is contained in its
        // vehicle-type text.
        until { runCatching { fleet().row(driver).findViewById<TextView>(R.id.tv_vehicle_type).text.let { shown -> truck.all { it in shown } } }.getOrDefault(false) }
    }

    @Test
    fun aPartnerSavesItsDriversTruckTypeAndPlate() {
        val (main, profile, vehicle) = truckInfo("Karim Adel")
        val plate = vehicle.requireView().findViewById<TextInputView>(R.id.tv_plate_number)
        // The stored plate loads asynchronously, so the test waits for it before editing.
        until { plate.text == "1234-ن ص ر" }
        plate.setText("12-AB") // not the country's form: told so, and the field goes on formatting
        // The error is set by setText itself, with no save needed.
        assertEquals(main.getString(R.string.invalid_license_plate_format), plate.error)
        plate.setText("5678-ن ص ر")
        // Picks the type with key "vhl02", so the next save also needs a trailer plate.
        val trailer = pickType(main, vehicle, "vhl02")
        val trailerPlate = vehicle.requireView().findViewById<TextInputView>(R.id.tv_trailer_plate_number)
        shadowOf(main).clickMenuItem(R.id.item_save) // a trailer is heavy: not without its own plate
        assertEquals(main.getString(R.string.invalid_license_plate_format), trailerPlate.error)
        trailerPlate.setText("9012-ق ط")
        shadowOf(main).clickMenuItem(R.id.item_save)
        // Lets the save request and the return to the profile finish before the toast is read.
        idle(200)
        assertEquals(main.getString(R.string.success_update_profile), ShadowToast.getTextOfLatestToast())
        assertTrue(main.all(FragmentVehicleInfo::class.java).isEmpty()) // back on the driver's profile
        profile.requireView().findViewById<RecyclerView>(R.id.recycler_view).tap(main.getString(R.string.truck_info_title))
        val again = main.all(FragmentVehicleInfo::class.java).single().requireView()
        // The reopened form fills asynchronously, so the test waits for a plate before comparing.
        until { again.findViewById<TextInputView>(R.id.tv_plate_number).text.isNotEmpty() }
        assertEquals(listOf("5678-ن ص ر", trailer), listOf(R.id.tv_plate_number, R.id.tv_truck_type).map { again.findViewById<TextInputView>(it).text }) // as the backend keeps them
        repeat(2) { main.onBackPressedDispatcher.onBackPressed(); idle(200) } // the fleet's list shows the new truck
        fleetShows(main, "Karim Adel", "5678", trailer)
    }

    @Test
    fun aFleetDriverWithNoAccountOfItsOwnHasItsTruck_andGetsAnother() {
        val (main, _, vehicle) = truckInfo("Samir Fathy")
        val type = vehicle.requireView().findViewById<TextInputView>(R.id.tv_truck_type)
        val trailer = BaseModelPreferenceHelper(main, EnumAppName.Carrier).vehicles.first { it.key == "vhl02" }.name
        until { type.text == trailer } // his truck, as the fleet lists it
        // Lets pending work run after the type appears and before its error is read.
        idle(100)
        assertEquals(null, type.error) // and not missing
        // This type needs no trailer plate, so the save succeeds with only the main plate.
        val halfTruck = pickType(main, vehicle, "vhl01")
        vehicle.requireView().findViewById<TextInputView>(R.id.tv_plate_number).setText("5678-م ع ر")
        shadowOf(main).clickMenuItem(R.id.item_save)
        idle(200)
        assertEquals(main.getString(R.string.success_update_profile), ShadowToast.getTextOfLatestToast())
        // Only one back here, because the truck info was not reopened as it was in the first test.
        main.onBackPressedDispatcher.onBackPressed()
        idle(200)
        fleetShows(main, "Samir Fathy", halfTruck)
    }

    @Test
    fun theCarrierSeesThisMonthsMobileData_andOpensTheSystemsDataUsage() {
        val now = System.currentTimeMillis()
        // Midnight on the first day of the current month.
        val monthStart = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1); set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0) }.timeInMillis
        // The midpoint of month start and now always falls inside this month. The second sample,
        // 400 days back, falls outside this year, so only 1,500,000 bytes count.
        publishNetworkStats(listOf((monthStart + now) / 2 to 1_500_000L, now - 400L * 86_400_000 to 9_000_000L)) // this month, and over a year ago
        val main = open(R.id.more)
        main.tapRow(R.string.data_consumption)
        val screen = show(shadowOf(main).nextStartedActivity, ActivityDataConsumption::class.java)
        // 1,500,000 bytes shows as "1.50 MB", split into a value view and a unit view.
        assertEquals("1.50 MB", screen.findViewById<TextView>(R.id.tv_data_value).text.toString() + " " + screen.findViewById<TextView>(R.id.tv_data_unit).text)
        val bars = screen.findViewById<BarChart>(R.id.chart).data.dataSets[0]
        // Chart x values are Calendar's zero-based months, so March is 2f.
        val month = java.util.Calendar.getInstance()[java.util.Calendar.MONTH].toFloat()
        assertEquals(listOf(month to 1_500_000f), bars.entries.filter { it.y > 0 }.map { it.x to it.y }) // this year's months
        val info = screen.findViewById<TextView>(R.id.tv_info)
        (info.text as Spanned).getSpans(0, info.text.length, ClickableSpan::class.java).single().onClick(info)
        assertEquals("com.android.settings.Settings\$DataUsageSummaryActivity", shadowOf(screen).nextStartedActivity.component?.className)
    }
}
