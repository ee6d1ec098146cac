/*
 * Drives module code that the app's own navigation never reaches: a jobs list hosted in a bare
 * FragmentActivity, the transaction-status presenter and view model, and the document-status view
 * model, each run under a signed-in account. Asynchronous answers are awaited by polling with
 * deadlines, through await for LiveData and explicit loops elsewhere. The spotlight tests check
 * that each overlay shows on the first visit to More, the wallet, load details, the partner's
 * trucks page and a return load, and not again once its stored flag is set. Spotlights are found
 * as decor-view children after the first, and tap clicks inside the topmost one.
 */
package com.elvinex.carrier.start

import android.os.Parcel
import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.TestApp.app
import com.elvinex.carrier.TestApp.idle
import com.elvinex.carrier.TestApp.launch
import com.elvinex.carrier.TestApp.show
import com.elvinex.carrier.TestApp.signIn
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import androidx.viewpager.widget.ViewPager
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load.hasSeenReturnLoadTutorial
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.identity_module.model.User
import com.evdezo.transactions_api_module.controllers.change_document_status.ChangeDocumentStatusViewModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.GetTransactionStatusByKeyViewModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.PresenterGetTransactionStatus
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.model.GetStatusUIState
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.change_status.DialogChangeStatus
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.fragments.jobs_list.FragmentJobsList
import com.evdezo.transactions_api_module.ui.fragments.jobs_list.JobsListFactory
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Module screens and calls that nothing in the app opens, each driven from the class
 * that hosts it, signed in against the backend stand-in; and the spotlights a user meets on first
 * reaching a screen.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleJobsTest {

    /**
     * Runs the main looper until the LiveData holds a non-null value that satisfies until, failing
     * after 15 s. A null value never passes, even with the default condition that accepts
     * anything.
     */
    private fun <T> await(liveData: LiveData<T>, until: (T) -> Boolean = { true }): T {
        val end = System.currentTimeMillis() + 15_000
        while (liveData.value?.let(until) != true) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
        }
        // The check above has just seen a non-null value, so this non-null assertion holds.
        return liveData.value!!
    }

    /**
     * Reads a transaction's details straight from the backend with the user's token headers, so
     * the stored result can be checked apart from anything the app keeps. The !! fails on a
     * response with no body.
     */
    private fun details(user: User, key: String): JsonObject {
        val request = Request.Builder().url("https://transactions.freight-api.example/api/transactions/GetTransactionDetails")
            .header("x-sft-token", user.token).header("x-sft-accountkey", user.accountKey).header("x-trl-mbl-token", "mobile")
            .post("""{"transactionKey": "$key"}""".toRequestBody("application/json".toMediaType())).build()
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
    }

    /** A jobs list as an app hands it in: the carrier's loads; a tapped status opens the module's status picker. */
    private class CarrierJobs : JobsListFactory() {
        override val enumAppName = EnumAppName.Carrier
        override val enumDisplayTransactionsType = EnumDisplayTransactionsType.CarrierShipment
        override val shipmentsFilterModel = ShipmentsFilterModel()
        override fun onJobClicked(fragment: Fragment, transactionModel: TransactionModel, position: Int, type: EnumDisplayTransactionsType) {}
        override fun onStatusClicked(fragment: Fragment, transactionModel: TransactionModel) {
            TransactionModelDataStorage.setTransactionModel(fragment.requireContext(), transactionModel)
            // Shown under the list fragment's child manager with tag "status", after the tapped
            // load has been stored.
            DialogChangeStatus.newInstance(enumAppName).show(fragment.childFragmentManager, "status")
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {}
        override fun describeContents() = 0
    }

    @Test
    fun theJobsListShowsTheCarriersLoads_andAStatusPickedOnARowMovesThatLoad() {
        signIn("01000000013", "carrier13")
        // A bare host with no layout of its own. The list goes into android.R.id.content, and
        // commitNow creates its views before the lookup below.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val factory = CarrierJobs()
        val jobs = FragmentJobsList.newInstance(factory)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, jobs).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_my_shipments)
        val adapter = list.adapter as DisplayTransactionsAdapter
        val end = System.currentTimeMillis() + 15_000
        // This account has two loads, so the loop waits until the list holds exactly two and the
        // loading spinner is hidden, failing after 15 s.
        while (adapter.currentList?.size != 2 || host.findViewById<View>(R.id.pb_loading).visibility == View.VISIBLE) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
        }
        val row = adapter.currentList!!.indexOfFirst { it.key == "trnd1302" }
        // An exact 1080 by 8000 px layout makes the row's view holder exist.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_load_status).performClick()
        idle(50)
        // The status picker is the most recent dialog, and its first row is the next status.
        val statuses = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("Heading to pickup", (statuses.getChildAt(0) as TextView).text.toString())
        statuses.getChildAt(0).performClick()
        // The backend's answer is written onto the tapped load in the list.
        val tapped = factory.currentShipmentModel!!
        // Polls the tapped load, which the factory holds, until its status changes. The deadline
        // is 15 s past the first one, so 30 s from the start of the test.
        while (tapped.enumShiftStatus != EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION) {
            assertTrue("status not changed", System.currentTimeMillis() < end + 15_000)
            idle()
        }
        // The list's item at the tapped position must equal the updated load.
        assertEquals(adapter.currentList!![row], tapped)
    }

    @Test
    fun aLoadsStatusIsLookedUpByItsKey_andAnUnknownLoadKeepsTheKnownStatus() {
        signIn("01000000013", "carrier13")
        // The callbacks put answers into a blocking queue. Each poll waits up to 15 s, and a
        // timeout returns null, which makes !! fail.
        val answers = LinkedBlockingQueue<GetTransactionStatusLocalModel>()
        val presenter = PresenterGetTransactionStatus(EnumAppName.Carrier, app, EnumShipmentStatus.NEW)
        presenter.trials(TransactionStatusModel("trnd1301", EnumShipmentStatus.NEW)) { answers.put(it) }
        // A known key is answered with the backend's status for that load.
        assertEquals(EnumShipmentStatus.AT_PICKUP_LOCATION, answers.poll(15, TimeUnit.SECONDS)!!.enumShipmentStatus)
        presenter.trials(TransactionStatusModel("trn-none", EnumShipmentStatus.ASSIGNED_TO_CARRIER)) { answers.put(it) }
        // A key the backend does not know is answered with the status passed in,
        // ASSIGNED_TO_CARRIER.
        assertEquals(EnumShipmentStatus.ASSIGNED_TO_CARRIER, answers.poll(15, TimeUnit.SECONDS)!!.enumShipmentStatus)

        // The view model comes from the presenter's Factory, and the test waits until its state is
        // Success.
        val viewModel = PresenterGetTransactionStatus.Factory(EnumAppName.Carrier, app).create(GetTransactionStatusByKeyViewModel::class.java)
        viewModel.getTransactionStatus(TransactionStatusModel("trnd1302", EnumShipmentStatus.NEW))
        val shown = await(viewModel.uiState) { it is GetStatusUIState.Success } as GetStatusUIState.Success
        assertEquals(EnumShipmentStatus.ASSIGNED_TO_CARRIER, shown.configs.enumShipmentStatus)
    }

    @Test
    fun aLoadsDocumentsAreMarkedReceivedByGo() {
        val user = signIn("01000000001", "carrier1")
        val documents = ChangeDocumentStatusViewModel(APIHelper(app, EnumAppName.Carrier.name))
        documents.changeDocumentStatusToReceivedByGo(TransactionModel().apply { key = "trn00009" })
        // The success LiveData carries the response code asserted here.
        assertEquals(602, await(documents.successResponseLiveData))
        // The backend's stored document status for the load is read back through details.
        assertEquals("pdst78983044", details(user, "trn00009")["documentsStatus"].asString)
        documents.changeDocumentStatusToReceivedByGo(TransactionModel().apply { key = "trn-none" })
        // For an unknown load only the failure code is set, so the wait needs a non-null value.
        assertEquals(404, await(documents.failResponseErrorCode) { it != null })
    }

    /** The texts of the spotlights shown over the activity, each a layer over its decor view. */
    private fun spotlights(activity: Activity): List<String> {
        // Child 0 is the screen itself, and each later child is a spotlight layer. Each layer
        // yields its main and top texts joined, with a missing view giving "", so a layer with
        // only a top text yields just that text.
        val decor = activity.window.decorView as ViewGroup
        return (1 until decor.childCount).map { decor.getChildAt(it) }.map { layer ->
            listOf(R.id.tv_tutorial_text, R.id.tv_tutorial_text_top).map { layer.findViewById<TextView>(it)?.text?.toString().orEmpty() }.joinToString("")
        }
    }

    /**
     * Clicks the view inside the last decor child, which is the topmost spotlight.
     */
    private fun tap(activity: Activity, id: Int) = (activity.window.decorView as ViewGroup).let { it.getChildAt(it.childCount - 1) }.findViewById<View>(id).performClick()

    @Test
    fun theMoreWalletAndLoadDetailsSpotlightsShowOnce() {
        signIn("01000000001", "carrier1")
        // The marketplace flag is preset so that its spotlight adds no layer here.
        val store = PreferenceHelper(app).apply { setHasSeenMarketplaceTutorial(true) } // the marketplace's has a test of its own
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) // else the home opens the location guide
        val main = show(launch(), MainActivity::class.java)
        main.findViewById<View>(R.id.more).performClick()
        idle(200)
        assertEquals(listOf(main.getString(R.string.evdezo_store_tutorial)), spotlights(main))
        tap(main, R.id.btn_next)
        // The More spotlight's flag is set once its next button is tapped.
        assertTrue(store.getBooleanValue("viewed evdezo store"))
        main.findViewById<View>(R.id.payment_history).performClick()
        idle(300)
        assertEquals(listOf(main.getString(R.string.wallet_tutorial_date_picker)), spotlights(main))
        // The wallet flag is already set while its spotlight is still showing, before any tap.
        assertTrue(store.getBooleanValue("has_seen_wallet_tutorial"))
        tap(main, R.id.btn_skip)
        main.findViewById<View>(R.id.more).performClick()
        idle(200)
        // Leaving the wallet and coming back shows no spotlight, because its flag is set.
        main.findViewById<View>(R.id.payment_history).performClick()
        idle(300)
        assertEquals(listOf<String>(), spotlights(main))

        // Opens a load's details through a deep link that passes the load in its m parameter.
        val load = show(launch("carrier://open/LD?m=trn00131"), ActivityShipmentDetails::class.java)
        assertEquals(listOf(load.getString(R.string.tutorial_how_to_request_load)), spotlights(load))
        tap(load, R.id.tv_close_spotlight)
        assertTrue(store.hasSeenLoadDetailsTutorial())
        // A second launch of the same load shows no spotlight.
        assertEquals(listOf<String>(), spotlights(show(launch("carrier://open/LD?m=trn00131"), ActivityShipmentDetails::class.java)))
    }

    @Test
    fun theTrucksAndReturnLoadSpotlightsShowOnce() {
        signIn("01000000003", "partner1")
        val main = show(launch(), PartnerMainActivity::class.java)
        // The partner's fleet screen is the nav host's primary navigation fragment, and its pager
        // holds the trucks page at index 1.
        val fleet = main.supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.childFragmentManager.primaryNavigationFragment!!
        val pages = fleet.requireView().findViewById<ViewPager>(R.id.container)
        // The trucks page starts its spotlight when it resumes: only once it is the page shown.
        assertEquals(listOf<String>(), spotlights(main))
        // Selecting page 1 resumes the trucks page, which starts its spotlight and sets its flag.
        pages.currentItem = 1
        idle(100)
        assertEquals(listOf(main.getString(R.string.trucks_tutorial_info)), spotlights(main))
        assertTrue(PreferenceHelper(app).getBooleanValue("viewed trucks tutorial"))
        tap(main, R.id.btn_next)
        pages.currentItem = 0
        // Switching away and back resumes the page again, and the set flag keeps its spotlight
        // from showing.
        pages.currentItem = 1
        idle(100)
        assertEquals(listOf<String>(), spotlights(main))

        // Signs in another account in the same test, since the return load is opened under this
        // account.
        signIn("01000000013", "carrier13")
        // This deep link passes the load in its k parameter.
        val returnLoad = show(launch("carrier://open/LD?k=trnd1302"), ActivityShipmentDetails::class.java)
        assertEquals(listOf(returnLoad.getString(R.string.tutorial_reference_load)), spotlights(returnLoad))
        tap(returnLoad, R.id.btn_close_target)
        // The return-load flag is read through the base module's preferences, not
        // PreferenceHelper.
        assertTrue(hasSeenReturnLoadTutorial(BaseModelPreferenceHelper(app, EnumAppName.Carrier)))
        assertEquals(listOf<String>(), spotlights(show(launch("carrier://open/LD?k=trnd1302"), ActivityShipmentDetails::class.java)))
    }
}
