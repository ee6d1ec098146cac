package com.evdezo.transactions_api_module

import android.app.Activity
import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.controllers.assign_carrier.AssignCarriersViewModel
import com.evdezo.transactions_api_module.controllers.bidding.BiddingViewModel
import com.evdezo.transactions_api_module.controllers.bidding.jobs_bids.JobsBidsViewModel
import com.evdezo.transactions_api_module.controllers.change_status.ChangeStatusViewModel
import com.evdezo.transactions_api_module.controllers.dashboard.DashboardViewModel
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsParseHelper
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel
import com.evdezo.transactions_api_module.controllers.get_transactions.IGetTransactionsList
import com.evdezo.transactions_api_module.controllers.suggested_carriers.SuggestedCarriersViewModel
import com.evdezo.transactions_api_module.model.BiddingModel
import com.evdezo.transactions_api_module.model.DashboardModel
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel
import com.evdezo.transactions_api_module.modules.bidding_module.BidRequest
import com.evdezo.transactions_api_module.modules.bidding_module.CarrierBidRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * The transactions service for the app's screens: loads lists, a load's details, the carrier's
 * current trip, status changes, geofence events, bids, suggested carriers, assignments and the
 * dashboard. Answers go to the listener given, or to the view models of the last activity that
 * asked for the controller (so a request made with the application context still reaches the
 * screen on show).
 */
class TransactionApiModuleController private constructor(context: Context, appName: String) {
    private val apiHelper = APIHelper(context, appName)
    private val preferenceHelper = BaseModelPreferenceHelper(context, appName)
    private val parseHelper = GetTransactionDetailsParseHelper()

    companion object {
        const val BASE_URL = "https://transactions.freight-api.example/api/"
        const val PAGE_SIZE = 20
        private var activity: WeakReference<Activity>? = null

        @JvmStatic
        fun getInstance(context: Context, appName: String): TransactionApiModuleController {
            if (context is Activity) activity = WeakReference(context)
            return TransactionApiModuleController(context, appName)
        }
    }

    private fun <T : ViewModel> viewModel(type: Class<T>): T? =
        (activity?.get() as? ViewModelStoreOwner)?.let { ViewModelProvider(it).get(type) }

    private val accountKey: String get() = preferenceHelper.baseAuthorization?.accountKey ?: ""

    private fun post(path: String, body: Map<String, Any?>, apiCode: Int, onFailure: (Int) -> Unit = {}, onSuccess: (String) -> Unit) =
        apiHelper.postFormData(HashMap(body), BASE_URL + path, apiCode, object : ViewAPIHelper {
            override fun onSuccess(response: String, APICode: Int) = onSuccess(response)

            override fun onFailure(responseCode: Int, APICode: Int) = onFailure(responseCode)
        })

    /**
     * One page (from 1, PAGE_SIZE loads) of the list the type names, filtered as the model says.
     */
    fun getTransactionsList(
        type: EnumDisplayTransactionsType, accountKey: String, filter: ShipmentsFilterModel, page: Int,
        listener: IGetTransactionsList
    ) = requestList("transactions/GetTransactions", 450, type, accountKey, filter, page, listener)

    /**
     * One page of the loads the account bid on, each with its bid's status.
     */
    fun getBidsHistoryList(
        type: EnumDisplayTransactionsType, accountKey: String, filter: ShipmentsFilterModel, page: Int,
        listener: IGetTransactionsList
    ) = requestList("bids/GetBidsHistory", 451, type, accountKey, filter, page, listener)

    private fun requestList(
        path: String, apiCode: Int, type: EnumDisplayTransactionsType, accountKey: String,
        filter: ShipmentsFilterModel, page: Int, listener: IGetTransactionsList
    ) {
        val body = Gson().fromJson<HashMap<String, Any?>>(Gson().toJson(filter), object : TypeToken<HashMap<String, Any?>>() {}.type)
        body["type"] = type.name
        body["accountKey"] = accountKey
        body["page"] = page
        body["pageSize"] = PAGE_SIZE
        post(path, body, apiCode, { listener.onGetTransactionsFailed(apiCode) }) {
            listener.onGetTransactionsSuccess(parseHelper.parseTransactions(parseHelper.parseJsonObject(it).getAsJsonArray("transactions"), preferenceHelper))
        }
    }

    /**
     * The signed-in carrier's current load (in trip first, else the next assigned one). None gives
     * the success code alone.
     */
    fun requestTransactionsByAccountKey() {
        val viewModel = viewModel(GetTransactionDetailsViewModel::class.java)
        post("transactions/GetCurrentTransactions", mapOf("accountKey" to accountKey), 452, { viewModel?.setFailResponseLiveData(452) }) {
            val transactions = parseHelper.parseTransactions(parseHelper.parseJsonObject(it).getAsJsonArray("transactions"), preferenceHelper)
            val current = transactions.firstOrNull { EnumShipmentStatus.isInTrip(it.enumShiftStatus) } ?: transactions.firstOrNull()
            viewModel?.setHasInProgressTransaction(current != null && EnumShipmentStatus.isInTrip(current.enumShiftStatus))
            if (current == null) viewModel?.setSuccessResponseLiveData(452) else viewModel?.setTransactionModel(current)
        }
    }

    fun getTransactionDetails(transactionKey: String) {
        val viewModel = viewModel(GetTransactionDetailsViewModel::class.java)
        post("transactions/GetTransactionDetails", mapOf("transactionKey" to transactionKey), 453, { viewModel?.setFailResponseErrorCode(it) }) {
            viewModel?.setTransactionModel(parseHelper.parseTransaction(parseHelper.parseJsonObject(it), preferenceHelper))
        }
    }

    /**
     * Moves the load to the status, at the stop of the given order; the backend refuses a status
     * that is not the next one of the load's trip.
     */
    @JvmOverloads
    fun changeStatusRequest(transactionKey: String, status: EnumShipmentStatus, order: Int, location: Location? = null) {
        val viewModel = viewModel(ChangeStatusViewModel::class.java)
        val body = mapOf("transactionKey" to transactionKey, "status" to status.value, "order" to order,
            "latitude" to location?.latitude, "longitude" to location?.longitude)
        post("transactions/ChangeStatus", body, 454, {
            viewModel?.setFailResponseErrorCode(it)
            viewModel?.setFailResponseLiveData(454)
        }) {
            viewModel?.setEnumShipmentStatus(status)
        }
    }

    fun updateCarrierGeofence(
        context: Context, carrierKey: String, transactionKey: String, addressKey: String, eventType: String,
        location: Location
    ) = post("transactions/UpdateGeofence", mapOf("carrierKey" to carrierKey, "transactionKey" to transactionKey,
        "addressKey" to addressKey, "eventType" to eventType, "latitude" to location.latitude, "longitude" to location.longitude), 455) {}

    /**
     * Bids for the job for the carriers given, each at the job's price.
     */
    @JvmOverloads
    fun biddingForShipment(jobKey: String, partnerKey: String, carriers: ArrayList<String>, location: Location? = null) {
        val viewModel = viewModel(BiddingViewModel::class.java)
        placeBids(BidRequest(carriers.map { CarrierBidRequest(it, null, 0) }, jobKey, partnerKey, location, isEligibleForInstantBooking = false)) { code ->
            if (code in 200..299) viewModel?.setBidding(jobKey) else viewModel?.setFailResponseLiveData(456)
        }
    }

    /**
     * Sends the bids and reports the HTTP status code of the answer.
     */
    fun placeBids(request: BidRequest, onResult: (Int) -> Unit) {
        val body = mapOf("jobKey" to request.jobKey, "partnerKey" to request.partnerKey, "bidType" to request.bidType.name,
            "isEligibleForInstantBooking" to request.isEligibleForInstantBooking,
            "latitude" to request.location?.latitude, "longitude" to request.location?.longitude,
            "carriers" to request.carrierBidRequestList.map { mapOf("carrierKey" to it.carrierKey, "legType" to it.legType, "price" to it.price) })
        post("bids/AddBids", body, 456, onResult) { onResult(200) }
    }

    /**
     * Whether the accounts bid on the jobs: the bidders' keys go to the JobsBidsViewModel.
     */
    fun getJobBids(jobsKeys: ArrayList<String>, accountsKeys: ArrayList<String>) {
        val viewModel = viewModel(JobsBidsViewModel::class.java)
        post("bids/GetJobsBids", mapOf("jobsKeys" to jobsKeys, "accountsKeys" to accountsKeys), 457, { viewModel?.setFailResponseLiveData(457) }) {
            viewModel?.setAssignedKeys(parseBids(it).mapTo(ArrayList()) { bid -> bid.key })
        }
    }

    /**
     * The bids the signed-in partner's carriers made on the job.
     */
    fun partnerJobsBids(jobKey: String) {
        val viewModel = viewModel(JobsBidsViewModel::class.java)
        post("bids/GetPartnerJobBids", mapOf("jobKey" to jobKey, "partnerKey" to accountKey), 458, { viewModel?.setFailResponseLiveData(458) }) {
            viewModel?.setAssignedCarriers(parseBids(it))
        }
    }

    private fun parseBids(response: String): ArrayList<BiddingModel> =
        Gson().fromJson(parseHelper.parseJsonObject(response).getAsJsonArray("bids"), object : TypeToken<ArrayList<BiddingModel>>() {}.type)

    /**
     * Marks which of the carriers the backend suggests for the load, and hands the list on.
     */
    fun getSuggestedCarriers(transactionKey: String, carriers: ArrayList<SuggestedCarrierModel>) {
        val viewModel = viewModel(SuggestedCarriersViewModel::class.java)
        post("carriers/GetSuggestedCarriers", mapOf("transactionKey" to transactionKey, "partnerKey" to accountKey), 459, { viewModel?.setFailResponseLiveData(459) }) {
            val suggested = parseHelper.parseJsonObject(it).getAsJsonArray("carriersKeys").map { key -> key.asString }
            carriers.forEach { carrier -> carrier.isSuggested = carrier.key in suggested }
            viewModel?.setSuggestedCarriers(carriers)
        }
    }

    /**
     * Gives the partner's load to its carriers; the keys go to the AssignCarriersViewModel.
     */
    fun assignCarriers(transactionKey: String, carriersKeys: List<String>, price: Int, onResult: (Int) -> Unit = {}) {
        val viewModel = viewModel(AssignCarriersViewModel::class.java)
        post("transactions/AssignCarriers", mapOf("transactionKey" to transactionKey, "partnerKey" to accountKey,
            "carriersKeys" to carriersKeys, "price" to price), 462, {
            viewModel?.setFailResponse(it)
            onResult(it)
        }) {
            viewModel?.setAssignedCarriersKeys(ArrayList(carriersKeys))
            onResult(200)
        }
    }

    /**
     * The signed-in account's trips, weights and busiest carriers from..to ("yyyy-MM-dd").
     */
    fun getDashboard(from: String, to: String) {
        val viewModel = viewModel(DashboardViewModel::class.java)
        post("transactions/GetDashboard", mapOf("accountKey" to accountKey, "from" to from, "to" to to), 460, { viewModel?.setFailResponseLiveData(460) }) {
            viewModel?.setDashboardModel(Gson().fromJson(it, DashboardModel::class.java))
        }
    }
}
