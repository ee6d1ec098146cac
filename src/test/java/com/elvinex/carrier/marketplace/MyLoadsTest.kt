/*
 * Drives the My loads tab through the real screens under Robolectric. Each test signs a persona
 * in, launches the app, taps the shipments item and then reads the tab's view pager. The page
 * helper moves the pager to a position and asks its FragmentStatePagerAdapter for the fragment
 * there, so the assertions read that fragment's live list. The filter test hands the filter
 * screen's result back to the main screen by hand, because Robolectric does not link the two
 * activities.
 */
package com.elvinex.carrier.marketplace

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.filter_shipments.ActivityFilterShipments
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.ui.component.LockableViewPager
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayGroupedTransactionsAdapterPast
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.pastloads.utils.Extentions
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The My loads tab of the main screen: upcoming loads, past loads grouped by payment and POD
 * status and the filter, reached from the launcher against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MyLoadsTest {

    /**
     * Sign-in comes before launch so the main screen opens for that persona. The idle of 300 after
     * the tap gives the tab time to build its pager before any helper looks for it.
     */
    private fun myLoads(mobile: String, password: String): MainActivity {
        signIn(mobile, password)
        val main = show(launch(), MainActivity::class.java)
        main.findViewById<View>(R.id.shipments).performClick()
        idle(300)
        return main
    }

    /**
     * The search starts at nav_host_container rather than at the activity root, so the first view
     * found with the container id is the one under that host.
     */
    private fun pager(main: Activity) = main.findViewById<View>(R.id.nav_host_container).findViewById<LockableViewPager>(R.id.container)

    /**
     * Setting currentItem first and idling 200 lets the pager create that page. instantiateItem
     * then returns the fragment the adapter already holds for the position. requireView throws if
     * that fragment has no view yet.
     */
    private fun page(main: Activity, position: Int): View {
        val pager = pager(main)
        pager.currentItem = position
        idle(200)
        return ((pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, position) as Fragment).requireView()
    }

    private fun list(page: View) = page.findViewById<RecyclerView>(R.id.rv_my_shipments)

    /**
     * Keeps the adapter's order and throws if no list was submitted. It only fits pages backed by
     * DisplayTransactionsAdapter. For example, the driver's upcoming page gives ["1006"]. The
     * grouped past page uses another adapter and is read directly in its own test.
     */
    private fun loads(page: View) = (list(page).adapter as DisplayTransactionsAdapter).currentList!!.map { it.id }

    @Test
    fun theDriverSeesItsUpcomingLoad_andATapOpensIt() {
        val main = myLoads("01000000002", "driver1")
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Upcoming", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val upcoming = page(main, 0)
        assertEquals(listOf("1006"), loads(upcoming))
        // With a single load, the first laid-out child is the row for 1006.
        list(upcoming).getChildAt(0).performClick()
        // nextStartedActivity takes the intent Robolectric recorded, so it has to be read once,
        // right after the tap.
        val details = shadowOf(main).nextStartedActivity
        assertEquals(ActivityShipmentDetails::class.java.name, details.component!!.className)
        assertEquals(EnumDisplayTransactionsType.CarrierShipment, details.getParcelableExtra<EnumDisplayTransactionsType>("ENUM_DISPLAY_TRANSACTIONS_TYPE"))
    }

    @Test
    fun theIOCarrierStartsOnItsPastLoadsGroupedByPaymentStatus_withThePodTutorialOnce() {
        val main = myLoads("01000000001", "carrier1")
        // Position 1 is History, which this persona lands on without any tap.
        assertEquals(1, pager(main).currentItem)
        val past = page(main, 1)
        val adapter = list(past).adapter as DisplayGroupedTransactionsAdapterPast
        assertEquals(listOf("1009", "1008"), adapter.currentList.map { it.id })
        // getHeaderText gives each row's group by position: 1009 is pending its POD upload and
        // 1008 is paid.
        assertEquals(listOf("Pending POD upload", "Paid"), adapter.currentList.indices.map { adapter.getHeaderText(it) })
        // The tutorial's layer is the last one over the screen (the marketplace's lies under it).
        val layers = main.window.decorView as android.view.ViewGroup
        val tutorial = layers.getChildAt(layers.childCount - 1)
        assertEquals(main.getString(R.string.tutorial_past_shipments_pod), tutorial.findViewById<TextView>(R.id.tv_tutorial_text).text.toString())
        // The close button is looked up only inside the top layer, so no other tutorial's button
        // is clicked.
        tutorial.findViewById<View>(R.id.btn_close_target).performClick()
        // One close click is enough to record the POD tutorial as seen in the Carrier-scoped
        // preferences.
        assertTrue(Extentions.hasSeenPodPasShipmentsTutorial(BaseModelPreferenceHelper(app, EnumAppName.Carrier)))
    }

    @Test
    fun theFilterNarrowsMyLoadsToTheLoadAskedFor_andHidesTheTabs() {
        val main = myLoads("01000000001", "carrier1")
        main.findViewById<View>(R.id.filter_layout).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val filter = show(request.intent, ActivityFilterShipments::class.java)
        filter.findViewById<EditText>(R.id.et_shipment_id).setText("1009")
        filter.findViewById<View>(R.id.btn_filter).performClick()
        // request.intent is the recorded request's own intent, so receiveResult matches its
        // request code and delivers the filter's result code and data to the main screen.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        idle(300)
        assertEquals(View.GONE, main.findViewById<View>(R.id.tabs).visibility)
        assertEquals(View.VISIBLE, main.findViewById<TextView>(R.id.tv_badge).visibility)
        // The filtered list is read at position 0, although the unfiltered past loads sat on
        // position 1.
        assertEquals(listOf("1009"), loads(page(main, 0)))
    }
}
