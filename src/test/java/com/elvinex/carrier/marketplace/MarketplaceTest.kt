package com.elvinex.carrier.marketplace

import android.app.Activity
import android.view.View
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
import com.elvinex.carrier.TestApp.waitFor
import com.elvinex.carrier.profile.texts
import androidx.appcompat.widget.SwitchCompat
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.filter_shipments.ActivityMarketplaceFilters
import com.elvinex.carrier.ui.activities.filter_shipments.ActivityNotificationSettings
import android.widget.EditText
import com.elvinex.carrier.ui.component.LockableViewPager
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.identity_module.model.User
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.google.android.material.tabs.TabLayout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The marketplace tab of the IO carrier's main screen, and the waiting list a user
 * without a tier gets there instead, each reached from the launcher against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceTest {

    /** The main screen of the carrier, on its marketplace tab. */
    private fun marketplace(mobile: String = "01000000001", password: String = "carrier1"): Pair<MainActivity, User> {
        val user = signIn(mobile, password)
        val main = show(launch(), MainActivity::class.java)
        main.findViewById<View>(R.id.marketplace).performClick()
        idle(300)
        return main to user
    }

    private fun tabs(main: Activity) = main.findViewById<TabLayout>(R.id.tab_layout_main)

    /** The loads (ids) the list in the view shows. */
    private fun loads(view: View) =
        (view.findViewById<RecyclerView>(R.id.rv_my_shipments).adapter as DisplayTransactionsAdapter).currentList!!.map { it.id }

    /** The marketplace's page at the position (All, My shippers, Recommended, Domestic, Ports, Cross-borders). */
    private fun page(main: Activity, position: Int): View {
        val pager = main.findViewById<View>(R.id.view_pager_main).findViewById<LockableViewPager>(R.id.container)
        pager.currentItem = position
        idle(200)
        return ((pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, position) as Fragment).requireView()
    }

    /** The page of the main tab at the position (Search, My shippers, Requested loads). */
    private fun mainTab(main: Activity, position: Int): View {
        tabs(main).getTabAt(position)!!.select()
        idle(300)
        val pages = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager_main)
        return (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theCarrierBrowsesTheMarketplaceTabsAfterItsTutorial_andATapOpensTheLoad() {
        val (main, _) = marketplace()
        assertEquals(listOf("Search", "My shippers", "Requested loads"), (0 until tabs(main).tabCount).map { tabs(main).getTabAt(it)!!.text.toString() })
        // On first use the tutorial walks through the tabs, the search box and the notification settings.
        waitFor { main.window.decorView.findViewById<TextView>(R.id.tv_tutorial_text) != null } // once the first card is laid out
        val overlay = main.window.decorView.findViewById<TextView>(R.id.tv_tutorial_text)
        assertEquals(main.getString(R.string.tutorial_marketplace_search_tab), overlay.text.toString())
        repeat(5) { main.window.decorView.findViewById<View>(R.id.btn_close_target).performClick() }
        assertTrue(PreferenceHelper(app).hasSeenMarketplaceTutorial())
        assertEquals(null, main.window.decorView.findViewById<View>(R.id.tv_tutorial_text))

        // An IO carrier starts on every load type for its truck type, and Clear brings that back.
        assertEquals(listOf("1001", "1003", "1210", "1311"), loads(page(main, 0)))
        assertEquals(listOf("1001", "1210", "1311"), loads(page(main, 3)))
        assertEquals(listOf("1003"), loads(page(main, 4)))
        main.findViewById<View>(R.id.btn_clear_filters).performClick()
        idle(300)
        assertEquals(listOf("1001", "1003", "1210", "1311"), loads(page(main, 0)))
        // A type with no load for it shows the empty state's glyph and words.
        val crossBorders = page(main, 5)
        assertEquals(emptyList<String>(), loads(crossBorders))
        assertEquals(View.VISIBLE, crossBorders.findViewById<View>(R.id.layout_empty_state).visibility)
        assertEquals(main.getString(R.string.fa_search), crossBorders.findViewById<TextView>(R.id.fa_no_transactions).text.toString())
        assertEquals(main.getString(R.string.tx_lists_no_loads), crossBorders.findViewById<TextView>(R.id.tv_no_transactions).text.toString())

        page(main, 4).findViewById<RecyclerView>(R.id.rv_my_shipments).getChildAt(0).performClick()
        assertEquals("com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails", shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun myShippersListsTheirFreeLoads_andRequestedLoadsTheCarriersBids() {
        // A carrier of its own, so that its bid leaves the IO carrier's requests to the other tests.
        val user = signIn("01000000008", "carrier8")
        // The carrier asks for the domestic job.
        val bid = Request.Builder().url("https://transactions.freight-api.example/api/bids/AddBids")
            .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile")
            .post("""{"jobKey":"job001","bidType":"Custom","carriers":[{"carrierKey":"${user.accountKey}","price":2500}]}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(bid).execute().close()
        val (main, _) = marketplace("01000000008", "carrier8")

        assertEquals(listOf("1001", "1003", "1004"), loads(mainTab(main, 1)))
        val requests = mainTab(main, 2)
        assertEquals(listOf("1001"), loads(requests))
        val list = requests.findViewById<RecyclerView>(R.id.rv_my_shipments)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_reference_id).text.contains("1001") }
        assertEquals("Pending", row.findViewById<TextView>(R.id.tv_bidding_status).text.toString())
    }

    @Test
    fun theFilterScreenAddsTheLoadNumberToTheAppliedFilters_inOneFilteredList() {
        val (main, _) = marketplace()
        main.findViewById<View>(R.id.v_transactions_search_view).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val filters = show(request.intent, ActivityMarketplaceFilters::class.java)
        // The load number is typed in the string selector, over the filters already applied (the
        // carrier's truck, which the domestic load 1001 has).
        filters.findViewById<View>(R.id.container_filter_load_id).findViewById<EditText>(R.id.et_applied_filters).setText("1001")
        filters.findViewById<View>(R.id.btn_search).performClick()
        shadowOf(main).receiveResult(request.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        idle(300)
        val pager = main.findViewById<View>(R.id.view_pager_main).findViewById<LockableViewPager>(R.id.container)
        assertEquals(1, pager.adapter!!.count)
        assertTrue(main.findViewById<TextView>(R.id.tv_applied_filters).text.endsWith("1001"))
        assertEquals(listOf("1001"), loads(page(main, 0)))
    }

    @Test
    fun theMarketplaceMenuOpensTheNewLoadNotificationSettings_whichAreKept() {
        val (main, _) = marketplace()
        main.findViewById<View>(R.id.item_notification_settings).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val toggle = { show(intent, ActivityNotificationSettings::class.java).findViewById<SwitchCompat>(R.id.s_settings_toggle) }
        val first = toggle()
        val trucks = texts(first.rootView.findViewById(R.id.container_filter_truck_types))
        val halfTruck = BaseModelPreferenceHelper(main, EnumAppName.Carrier).vehicles.first { it.key == "vhl01" }.name
        assertTrue(trucks.toString(), trucks.any { halfTruck in it }) // the truck types by name, in the statics' language
        val enabled = first.isChecked
        first.performClick()
        idle(200)
        assertEquals(!enabled, toggle().isChecked)
    }

    @Test
    fun aCarrierWithoutATierGetsTheWaitingListInsteadOfTheMarketplace() {
        val (main, _) = marketplace("01000000027", "carrier27")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.compose_view).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.content).visibility)
        assertEquals(null, main.findViewById<View>(R.id.view_pager_main).findViewById<View>(R.id.container))
    }
}
