/*
 * Checks the transactions module's list, bidding and status-change paths against live services,
 * with everything stored under the Carrier app name. signIn stores only the authorization. page
 * calls TransactionApiModuleController with a listener and spins until a callback sets a flag.
 * await polls a LiveData, idling the main looper, until its value passes a predicate. The status
 * test reads results from a ChangeStatusViewModel taken from the same activity the controller is
 * given.
 */
package com.evdezo.transactions_api_module

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.controllers.bidding.EnumBiddingStatus
import com.evdezo.transactions_api_module.controllers.change_status.ChangeStatusViewModel
import com.evdezo.transactions_api_module.controllers.get_transactions.IGetTransactionsList
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingInjection
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModel
import com.evdezo.transactions_api_module.modules.bidding_module.BiddingViewModelFactory
import com.evdezo.transactions_api_module.modules.bidding_module.EnumBidType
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransactionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built once per test instance; it is both the controller's context and the owner of the view
     * models.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** Signs the account in as the identity module stores it; answers its account key. */
    private fun signIn(mobile: String, password: String): String {
        val login = Request.Builder().url("https://accounts.freight-platform.example/api/accounts/login")
            .post("""{"mobile":"$mobile","password":"$password"}""".toRequestBody("application/json".toMediaType())).build()
        val user = JsonParser.parseString(OkHttpClient().newCall(login).execute().body!!.string()).asJsonObject
        BaseModelPreferenceHelper(app, EnumAppName.Carrier)
            .putBaseAuthorization(BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString))
        return user["accountKey"].asString
    }

    /**
     * Idles once before the loop so values already posted are seen. The default predicate accepts
     * any non-null value, and the value that passed is returned.
     */
    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean = { true }): T {
        val end = System.currentTimeMillis() + 10_000
        shadowOf(Looper.getMainLooper()).idle()
        // A null value turns let into null, which is not true, so waiting continues.
        while (data.value?.let(done) != true) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return data.value!!
    }

    private fun controller() = TransactionApiModuleController.getInstance(activity, "Carrier")

    /** One page of a list through the controller; null when the request failed. */
    private fun page(
        type: EnumDisplayTransactionsType, account: String, filter: ShipmentsFilterModel, page: Int, bids: Boolean = false
    ): List<TransactionModel>? {
        // result stays null when the failure callback fires, so callers that use !! fail there.
        var result: List<TransactionModel>? = null
        var done = false
        val listener = object : IGetTransactionsList {
            override fun onGetTransactionsSuccess(transactionsList: ArrayList<TransactionModel>) { result = transactionsList; done = true }
            override fun onGetTransactionsFailed(apiCode: Int) { done = true }
        }
        if (bids) controller().getBidsHistoryList(type, account, filter, page, listener)
        else controller().getTransactionsList(type, account, filter, page, listener)
        val end = System.currentTimeMillis() + 10_000
        // Unlike await, this loop does not idle the main looper; it only waits for the listener's
        // flag.
        while (!done) { assertTrue("timed out", System.currentTimeMillis() < end); Thread.sleep(20) }
        return result
    }

    @Test
    fun marketplaceListsFreeJobsByFilterAndPage() {
        val me = signIn("01000000001", "carrier1")
        // Asks for Import loads, with Export as the second transaction type.
        val ports = ShipmentsFilterModel().apply { enumTransactionType = EnumTransactionType.Import; secondTransactionType = EnumTransactionType.Export }
        val portLoads = page(EnumDisplayTransactionsType.AvailableShipment, me, ports, 1)!!
        // Page 1 holds a single matching load, and page 2 comes back empty.
        assertEquals(listOf("1003"), portLoads.map { it.id })
        assertEquals("40ft container", portLoads[0].containerType.name)
        assertEquals(1, portLoads[0].numberOfAvailableTransactions)
        assertEquals(emptyList<String>(), page(EnumDisplayTransactionsType.AvailableShipment, me, ports, 2)!!.map { it.id })

        // the carrier's own loads: its assigned one and its finished ones, the marketplace's left out
        val mine = page(EnumDisplayTransactionsType.CarrierShipment, me, ShipmentsFilterModel().apply {
            statuses = arrayListOf("COMPLETED")
        }, 1)!!
        assertEquals(listOf("1008", "1009"), mine.map { it.id })
    }

    @Test
    fun bidsAreRecordedByTheirTypeAndACustomBidNeedsAPrice() {
        val me = signIn("01000000001", "carrier1")
        // The view model is created through BiddingViewModelFactory and scoped to the activity.
        val bidding = ViewModelProvider(activity, BiddingViewModelFactory(BiddingInjection.inject(activity, EnumAppName.Carrier)))
            .get(BiddingViewModel::class.java)
        // The Custom bid on job002 must end with isBidHappened set and isBidSuccess false.
        bidding.bidForTransaction(me, null, 0, "job002", accountLocation = null, bidType = EnumBidType.Custom)
        assertEquals(false, await(bidding.viewState) { it.biddingStatus.isBidHappened }.biddingStatus.isBidSuccess)

        // The same call with the other bid type on job003 succeeds.
        bidding.bidForTransaction(me, null, 0, "job003", accountLocation = null, bidType = EnumBidType.Evdezo)
        assertEquals(true, await(bidding.viewState) { it.biddingStatus.isBidHappened }.biddingStatus.isBidSuccess)
        // bids = true routes the request to getBidsHistoryList instead of getTransactionsList.
        val history = page(EnumDisplayTransactionsType.CarrierRequestedShipments, me, ShipmentsFilterModel(), 1, bids = true)!!
        // other tests' bids of the carrier may be listed too
        val bid = history.single { it.jobKey == "job003" }
        assertEquals(EnumBiddingStatus.Pending, bid.bidStatus)
        assertEquals(1, bid.numberOfBids)
    }

    @Test
    fun theBiddingScreenStateKeepsEachChangeMadeBeforeItIsDelivered() {
        // Made directly, without a provider. Two requests are fired back to back, and the state
        // that carries the second result must still hold the currency from the first.
        val bidding = BiddingViewModel(BiddingInjection.inject(activity, EnumAppName.Carrier))
        bidding.getCurrency()
        bidding.getTransactionTypeResources(EnumTransactionType.Domestic)
        val state = await(bidding.viewState) { it.transactionTypeResources != null }
        assertEquals(R.string.currency_egypt, state.currencyResource)
    }

    @Test
    fun aLoadMovesOnlyToTheNextStatusOfItsTrip() {
        // The driver account's authorization is stored under the Carrier app name, replacing
        // whatever was there.
        signIn("01000000002", "driver1")
        val changes = ViewModelProvider(activity).get(ChangeStatusViewModel::class.java)
        // Skipping ahead to AT_PICKUP_LOCATION on trn00006 is answered with code 409, published on
        // failResponseErrorCode.
        controller().changeStatusRequest("trn00006", EnumShipmentStatus.AT_PICKUP_LOCATION, 0)
        assertEquals(409, await(changes.failResponseErrorCode) { it != null })

        // HEADING_TO_PICKING_UP_LOCATION is accepted, and the new status is published on the
        // status LiveData.
        controller().changeStatusRequest("trn00006", EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION, 0)
        assertEquals(EnumShipmentStatus.HEADING_TO_PICKING_UP_LOCATION, await(changes.getEnumShipmentStatusLiveData()))
    }
}
