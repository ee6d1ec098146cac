/*
 * Exercises the carrier's load lists under Robolectric against the backend: the marketplace and
 * past-loads cards of DisplayTransactionsAdapter with their sticky day headers, the grouped
 * past-loads fragment, the paged jobs list, and which past loads each persona and privilege may
 * see. Tests that reach the backend first call signIn, which stores the parsed user and the
 * English locale in the identity preferences, and the view models and repositories built
 * afterwards work under that account. waitFor advances the paused main looper until a condition
 * holds, and load, pagedListOf, Taps and show build the cards' inputs and laid-out views that the
 * assertions read.
 */
package com.evdezo.transactions_api_module.lists

import android.app.Activity
import android.content.Intent
import com.evdezo.base_module.navigation.Target
import androidx.fragment.app.FragmentActivity
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs
import com.evdezo.transactions_api_module.ui.pastloads.utils.Extentions
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter.ViewType
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments
import com.evdezo.transactions_api_module.ui.components.recycler_view.StickyHeaderItemDecorator
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.identity_module.controllers.login.LoginParseHelper
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper
import com.evdezo.transactions_api_module.TransactionApiModuleController
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.fragments.jobs_list.ViewModelDisplayTransactions
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayGroupedTransactionsAdapterPast
import com.evdezo.transactions_api_module.ui.pastloads.GroupedPODsViewModel
import com.evdezo.transactions_api_module.ui.pastloads.GroupedPODsViewState
import com.evdezo.transactions_api_module.ui.pastloads.GroupedTransactionsRepository
import com.evdezo.transactions_api_module.ui.pastloads.LoadDataAccessPrivilege
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Work posted to the main thread runs only when a test idles the shadow main looper, which is why
 * the helpers below idle it after each step that posts.
 */
@RunWith(RobolectricTestRunner::class)
class LoadListsTest {
    /**
     * One application context for every helper, so preferences written by signIn are the ones
     * later repositories and view models read within the same test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Signs the account in (as the identity module stores it), in English. */
    private fun signIn(mobile: String, password: String) {
        // The call is synchronous on the test thread; a reply without a body fails on the `!!`,
        // and one that is not a JSON object fails in parseString or asJsonObject.
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        // Stored under the Carrier app name, the same name every view model and repository in
        // these tests is built with.
        IdentityModulePreferenceHelper(app, EnumAppName.Carrier.name).apply {
            putUser(LoginParseHelper().parseLogin(user))
            putLocale(EnumLocale.English)
        }
    }

    /**
     * Checks the condition before the deadline, so a condition already true returns at once;
     * otherwise each round idles the main looper to deliver posted results, sleeps 20 ms for
     * background threads, and fails with "timed out" after ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Returns every state the view model emitted, in order; callers use the last one, which is the
     * settled state.
     */
    private fun pastLoads(persona: EnumPersonaType, privilege: LoadDataAccessPrivilege): List<GroupedPODsViewState> {
        val repository = GroupedTransactionsRepository(
            BaseModelPreferenceHelper(app, EnumAppName.Carrier), APIHelper(app, EnumAppName.Carrier.name), persona, privilege
        )
        val states = mutableListOf<GroupedPODsViewState>()
        // No load call is made here; the states waited for come from the view model as constructed
        // and observed, and observeForever needs no lifecycle owner.
        GroupedPODsViewModel(repository).viewState.observeForever { states += it }
        // Before the first emission lastOrNull is null, the let yields null and `== true` is
        // false, so waiting continues; it stops once the newest state is neither loading nor
        // paginating.
        waitFor { states.lastOrNull()?.let { !it.isLoading && !it.isLPaginationLoading } == true }
        return states
    }

    /**
     * Builds a card's load from JSON through Gson; price 1000 plus bonus 150 is what shows as
     * "1,150" on a marketplace card, bids becomes the requests count, and the pickup time goes
     * into the default stop, which is listed twice so each card has two locations.
     */
    private fun load(key: String, pickup: String, bids: Int = 0, stop: String = """{"dateTime":"$pickup","city":{"key":"c","name":"Cairo"},"area":{"key":"n","name":"Nasr City"}}""") = Gson().fromJson(
        """{"key":"$key","id":"ID-$key","price":1000,"bonus":150,"numberOfBids":$bids,"weight":20,
           "pricingUnit":{"key":"u","name":"per load"},"commodityModel":{"key":"c","name":"Steel"},
           "vehicleType":{"key":"v","name":"Flatbed"},
           "addressesList":[$stop,$stop]}""",
        TransactionModel::class.java
    )

    /**
     * Executors run inline, so the list is built and delivered synchronously on the calling
     * thread; the page size equals the item count, and the only caller passes three loads.
     */
    private fun pagedListOf(items: List<TransactionModel>): PagedList<TransactionModel> =
        @Suppress("DEPRECATION")
        PagedList.Builder(object : PositionalDataSource<TransactionModel>() {
            // Hands over every item at position 0 with a total of items.size, leaving no unloaded
            // positions for loadRange to fill.
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<TransactionModel>) =
                callback.onResult(items, 0, items.size)

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<TransactionModel>) =
                callback.onResult(emptyList())
        }, items.size).setNotifyExecutor { it.run() }.setFetchExecutor { it.run() }.build()

    /**
     * Records each card tap with its display type; status taps are ignored, so the test's single()
     * means exactly one card tap was seen.
     */
    private class Taps : IDisplayShipments {
        val clicked = mutableListOf<Pair<TransactionModel, EnumDisplayTransactionsType>>()
        override fun onClick(transactionModel: TransactionModel, position: Int, enumDisplayTransactionsType: EnumDisplayTransactionsType) {
            clicked += transactionModel to enumDisplayTransactionsType
        }

        override fun onStatusClicked(transactionModel: TransactionModel, position: Int) {}
    }

    /**
     * Builds a set-up activity, a DisplayTransactionsAdapter for the given view type and a
     * sticky-header decorator over it, then submits the loads, idles the looper so the posted list
     * update reaches the adapter, and lays the list out so its rows exist as children.
     */
    private fun show(viewType: ViewType, loads: List<TransactionModel>, taps: Taps): Pair<RecyclerView, StickyHeaderItemDecorator> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = DisplayTransactionsAdapter.Builder(activity, viewType, EnumAppName.Carrier, taps, EnumDisplayTransactionsType.AvailableShipment).build()
        val decorator = StickyHeaderItemDecorator(adapter)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(decorator)
            this.adapter = adapter
        }
        activity.setContentView(list)
        adapter.submitList(pagedListOf(loads))
        shadowOf(Looper.getMainLooper()).idle()
        // An exact 1080 by 8000 size is tall enough for all three cards, so childCount equals the
        // item count and child indexes match adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return list to decorator
    }

    /**
     * Child index i equals adapter position i only because every row fits and the list is not
     * scrolled.
     */
    private fun RecyclerView.row(i: Int, id: Int) = getChildAt(i).findViewById<TextView>(id)

    @Test
    fun marketplaceCardsShowRequestsAndPastCardsTheirIdAndDateUnderADayHeader() {
        // k1 and k2 are picked up on 7 March and k3 on 9 March; only k1 has bids (three).
        val loads = listOf(load("k1", "2024-03-07T08:00:00", 3), load("k2", "2024-03-07T15:00:00"), load("k3", "2024-03-09T08:00:00"))
        val taps = Taps()
        val (market, _) = show(ViewType.MARKETPLACE, loads, taps)
        assertEquals(3, market.childCount)
        assertEquals("3 requests", market.row(0, R.id.tv_number_of_requests).text.toString())
        assertEquals(View.GONE, market.row(0, R.id.tv_reference_id).visibility)
        assertEquals("1,150", market.row(0, R.id.tv_price).text.toString())
        assertEquals(2, market.getChildAt(0).findViewById<RecyclerView>(R.id.layout_transaction_locations).adapter!!.itemCount)
        // Tapping the third card reports that card's load with the adapter's AvailableShipment
        // type.
        market.getChildAt(2).performClick()
        assertSame(loads[2], taps.clicked.single().first)
        assertEquals(EnumDisplayTransactionsType.AvailableShipment, taps.clicked.single().second)

        // The same three loads as past-load cards show the reference id and pickup date instead of
        // the requests count.
        val (past, headers) = show(ViewType.PAST_LOADS, loads, Taps())
        assertEquals("ID ID-k1", past.row(0, R.id.tv_reference_id).text.toString())
        assertEquals("07 Mar 2024", past.row(0, R.id.tv_date).text.toString())
        assertEquals(View.GONE, past.row(0, R.id.tv_number_of_requests).visibility)
        // Loads of one pickup day share one header; the next day starts a new one.
        val adapter = past.adapter as DisplayTransactionsAdapter
        assertEquals(listOf("07 Mar 2024", "07 Mar 2024", "09 Mar 2024"), (0..2).map { adapter.getHeaderText(it) })
        // Group starts follow the day change: k1 opens 7 March, k2 shares it, k3 opens 9 March.
        assertEquals(listOf(true, false, true), (0..2).map { headers.isGroupStart(it) })
        // A fresh RecyclerView.State is enough for the decorator; the top offset is the space
        // reserved above a row for its header.
        val offsets = (0..2).map { Rect().also { r -> headers.getItemOffsets(r, past.getChildAt(it), past, RecyclerView.State()) }.top }
        // Both group starts reserve the same header height, and the row inside a group reserves
        // none.
        assertTrue(offsets[0] > 0 && offsets[2] == offsets[0])
        assertEquals(0, offsets[1])
        // Position 3 is past the last of the three loads, so it is not a group start.
        assertFalse(headers.isGroupStart(3))
    }

    @Test
    fun pastLoadsComeGroupedByPaymentStatusPageAfterPageAndATapOpensTheLoad() {
        signIn("01000000002", "driver1")
        // Carrier setup and the tutorial flag are done before the fragment is created, so both
        // already hold when it first runs.
        Target.setup(EnumAppName.Carrier)
        Extentions.setHasSeenPodPasShipmentsTutorial(BaseModelPreferenceHelper(app, EnumAppName.Carrier), true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Passed into the fragment as the screen to open; tapping a load is later checked through
        // the next started activity.
        val next = Intent(app, Activity::class.java)
        // commitNow adds the fragment synchronously, so its list and adapter can be looked up on
        // the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentGroupedPODs.newInstance(
            0, EnumDisplayTransactionsType.CarrierShipment, EnumAppName.Carrier, EnumPersonaType.CARRIER, "token", next
        )).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my_shipments)
        val adapter = list.adapter as DisplayGroupedTransactionsAdapterPast
        // pl08 is the last key expected, so its arrival together with the progress bar being gone
        // means every page has been loaded.
        waitFor { adapter.currentList.any { it.key == "pl08" } && activity.findViewById<View>(R.id.pb_loading).visibility == View.GONE }
        val loads = adapter.currentList
        // Loads waiting for their POD first (newest first, over two pages of five), then those
        // waiting for the payment cycle, the paid ones and the canceled ones.
        val mine = loads.map { it.key }.filter { it.startsWith("pl") }
        // Six loads waiting for the POD (pl06 down to pl01), then thirteen from pl22 down to pl10,
        // then pl07 and pl08; pl09 is absent.
        assertEquals(listOf("pl06", "pl05", "pl04", "pl03", "pl02", "pl01") + (22 downTo 10).map { "pl$it" } + listOf("pl07", "pl08"), mine)
        // Built only to ask for group starts over the adapter; it is not attached to the list.
        val headers = StickyHeaderItemDecorator(adapter)
        // The header text of each group start, in list order, gives the four status groups.
        val groups = loads.indices.filter { headers.isGroupStart(it) }.map { adapter.getHeaderText(it) }
        assertEquals(listOf(R.string.pending_pod_upload, R.string.pending_payment_cycle, R.string.paid, R.string.tx_lists_canceled_loads).map { app.getString(it) }, groups)

        // Laying out creates the rows, so the first child exists to be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        list.getChildAt(0).performClick()
        // The tap starts an activity carrying the display type, and the tapped load is kept in
        // TransactionModelDataStorage under the same key as the first list item.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(EnumDisplayTransactionsType.CarrierShipment, opened.getParcelableExtra<EnumDisplayTransactionsType>("ENUM_DISPLAY_TRANSACTIONS_TYPE"))
        assertEquals(loads[0].key, TransactionModelDataStorage.getTransactionModel(app)!!.key)
    }

    @Test
    fun theJobsListLoadsTheNextPageAndStopsAfterTheLast() {
        signIn("01000000002", "driver1")
        val viewModel = ViewModelDisplayTransactions()
        // The empty filter model and the CarrierShipment type must be set before createViewModel
        // builds the data the test observes.
        viewModel.setShipmentsFilterModel(ShipmentsFilterModel(), EnumDisplayTransactionsType.CarrierShipment)
        viewModel.createViewModel(
            EnumAppName.Carrier, TransactionApiModuleController.getInstance(app, EnumAppName.Carrier.name),
            IdentityModulePreferenceHelper(app, EnumAppName.Carrier.name)
        )
        // Each page asked for is a request the backend logs.
        fun requests() = File("target/backend.log").readLines().count { "/api/transactions/GetTransactions " in it }
        // A baseline, so only the requests made by this test are compared at the end.
        val before = requests()
        var pages: PagedList<TransactionModel>? = null
        viewModel.getShipmentModelData()!!.observeForever { pages = it }
        // A size of exactly PAGE_SIZE means the first page has arrived in full.
        waitFor { pages?.size == TransactionApiModuleController.PAGE_SIZE }
        // Reaching the end of the first page asks for the second, which is short: the last.
        pages!!.loadAround(pages!!.size - 1)
        // Growing past PAGE_SIZE shows the second page arrived; being below twice PAGE_SIZE shows
        // it was short.
        waitFor { pages!!.size > TransactionApiModuleController.PAGE_SIZE }
        val all = pages!!.size
        assertTrue(all < 2 * TransactionApiModuleController.PAGE_SIZE)
        // pl01 to pl22 without pl09, padded to two digits, for example 1 becomes "pl01".
        assertTrue(pages!!.map { it.key }.containsAll(((1..22) - 9).map { "pl%02d".format(it) }))
        // Asking around the new last item must fetch nothing more: after a short wait and an idle
        // the size is unchanged and only two requests were logged.
        pages!!.loadAround(all - 1)
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(all, pages!!.size)
        assertEquals(2, requests() - before)
    }

    @Test
    fun aPartnerSeesItsDriversPastLoadsButACarrierNotAnothers() {
        signIn("01000000003", "partner1")
        // The Agent privilege for one of the partner's accounts gives that driver's past loads,
        // and Admin gives all of the partner's; each list is taken from the final settled state.
        val driver = pastLoads(EnumPersonaType.PARTNER, LoadDataAccessPrivilege.Agent("acc10c0a02")).last().shipments!!.map { it.key }
        val all = pastLoads(EnumPersonaType.PARTNER, LoadDataAccessPrivilege.Admin).last().shipments!!.map { it.key }
        // pl09 was carried by another of the partner's drivers (Samir Fathy).
        assertFalse("pl09" in driver)
        assertTrue(all.containsAll(driver + "pl09"))

        signIn("01000000001", "carrier1")
        // A carrier asking for another account's past loads gets an error naming status 403 and an
        // empty state.
        val refused = pastLoads(EnumPersonaType.CARRIER, LoadDataAccessPrivilege.Agent("acc10c0a02")).last()
        assertTrue(refused.error!!.contains("403"))
        assertTrue(refused.isEmpty)
    }
}
