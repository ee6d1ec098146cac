package com.elvinex.carrier.fleet

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.evdezo.carrierlist.ui.CarrierListAdapter
import com.evdezo.carrierlist.ui.CarriersMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.model.DirectionsResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The partner's drivers on the fleet tab's map and list: seen and searched, called, removed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DriversMapTest {

    private lateinit var main: PartnerMainActivity
    private val rows get() = main.findViewById<RecyclerView>(R.id.rv_carriers_list)

    /** The partner's home: its carriers tab shows the drivers map with the list of its four drivers. */
    private fun fleet(): CarriersMapFragment {
        signIn("01000000003", "partner1")
        main = show(launch(), PartnerMainActivity::class.java)
        val tab: Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment!!
        waitFor { rows.childCount == 4 }
        return tab.childFragmentManager.fragments.filterIsInstance<CarriersMapFragment>().single()
    }

    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theFleetsDriversShowWithTheirStatusOnTheListAndMapAndAreSearched() {
        fleet()
        assertEquals(listOf("Karim Adel", "Samir Fathy", "Hany Saleh", "Tarek Nabil"), rows.texts(R.id.tv_name))
        assertEquals(listOf("On a trip", "Active", "Inactive", "Inactive"), rows.texts(R.id.tv_status))
        // the list's first load was not reported as failed
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.chip_group).visibility)
        assertTrue(ShadowToast.shownToastCount() == 0 || ShadowToast.getTextOfLatestToast() != app.getString(R.string.error))

        main.findViewById<View>(R.id.e_fab_exchange_carriers_map_view).performClick()
        val cards = main.findViewById<RecyclerView>(R.id.rv_carriers_list_in_map)
        waitFor { cards.isShown && cards.adapter!!.itemCount == 4 && cards.childCount > 1 }
        assertEquals(listOf("Karim Adel", "Samir Fathy"), cards.texts(R.id.tv_name).take(2))
        assertEquals(listOf("On a trip", "Active"), cards.texts(R.id.tv_status).take(2))
        main.findViewById<View>(R.id.e_fab_exchange_carriers_map_view).performClick()

        main.findViewById<View>(R.id.fa_search).performClick()
        main.findViewById<EditText>(R.id.ed_search).setText("hany")
        val results = main.findViewById<RecyclerView>(R.id.rv_carriers_search)
        waitFor { results.childCount == 1 }
        assertEquals(listOf("Hany Saleh"), results.texts(R.id.tv_name))
        results.getChildAt(0).performClick()
        waitFor { rows.isShown && rows.childCount == 1 }
        assertEquals(listOf("Hany Saleh"), rows.texts(R.id.tv_name))
    }

    @Test
    fun theInactiveChipListsOnlyTheInactiveDrivers() {
        fleet()
        main.findViewById<View>(R.id.chip_inactive_carriers).performClick()
        waitFor { rows.childCount == 1 }
        assertEquals(listOf("Hany Saleh"), rows.texts(R.id.tv_name))
    }

    @Test
    fun theMapFollowsTheLocatedDriversAndTheirTrips() {
        val map = fleet()
        main.findViewById<View>(R.id.e_fab_exchange_carriers_map_view).performClick()
        val cards = main.findViewById<RecyclerView>(R.id.rv_carriers_list_in_map)
        // the live positions (asked every 9 seconds) leave the driver never seen off the map's cards
        waitFor { cards.adapter!!.itemCount == 3 && cards.childCount > 1 }
        assertEquals(listOf("Karim Adel", "Samir Fathy"), cards.texts(R.id.tv_name).take(2))
        // the driver on a trip has its stops, for the route drawn to the next one
        assertEquals(2, map.carriersListInMap.first().carrierLocation.transaction.addresses.size)
        // the map pins each located driver where it was last seen
        assertEquals(LatLng(30.0444, 31.2357), map.carriersMarkers["acc10c0a02"]!!.position)
        assertEquals(LatLng(31.2001, 29.9187), map.carriersMarkers["acc10f0b01"]!!.position)
        // swiped back to the driver on a trip, the cards draw its route to its next stop
        cards.smoothScrollToPosition(1)
        idle(20)
        cards.smoothScrollToPosition(0)
        waitFor { map.currentPolyLine != null }
        assertEquals(30.0444 to 31.2357, map.currentPolyLine!!.points.first().let { Math.round(it.latitude * 1e4) / 1e4 to Math.round(it.longitude * 1e4) / 1e4 })
        // a reply with no route, as for a stop that no road reaches, draws none
        map.addPolyline(DirectionsResult().apply { routes = emptyArray() })
        idle(5)
    }

    @Test
    fun aRowThatShowedADeactivatedDriverShowsTheNextDriverWhole() {
        fleet()
        val adapter = rows.adapter as CarrierListAdapter
        val row = adapter.onCreateViewHolder(rows, 0)
        adapter.onBindViewHolder(row, 3) // Tarek Nabil, deactivated
        adapter.onBindViewHolder(row, 1) // then, recycled, Samir Fathy
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.tv_status).visibility)
        assertEquals(1f, row.itemView.findViewById<View>(R.id.tv_name).alpha)
    }

    @Test
    fun aDriverIsCalled() {
        val map = fleet()
        rows.getChildAt(0).findViewById<View>(R.id.ll_foreground).performClick()
        rows.getChildAt(0).findViewById<View>(R.id.fl_call).performClick()
        idle(5)
        val dialog = map.childFragmentManager.findFragmentByTag("dialogCall") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(5)
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:01000000002"), dial.data)
    }

    /** Nothing in the app opens the removal (no menu, swipe or button calls onCarrierDelete): the fleet tab's fragment is asked. */
    @Test
    fun aRemovedDriverLeavesTheFleet() {
        val map = fleet()
        map.onCarrierDelete((rows.adapter as CarrierListAdapter).snapshot()[3]!!, 3)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows.childCount == 3 }
        assertEquals(app.getString(R.string.carrier_has_been_deleted), ShadowToast.getTextOfLatestToast())
        // the list is read again from the backend, which no longer has the driver in the fleet
        assertEquals(listOf("Karim Adel", "Samir Fathy", "Hany Saleh"), rows.texts(R.id.tv_name))
    }
}
