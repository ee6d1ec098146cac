/*
 * Posts form data through APIHelper to the deposits service. getDeposits fetches a load's deposits
 * into depositsListMutableLiveData. requestDeposits asks for a new deposit and, on success,
 * fetches the list again. initializeViewModel must be called first, since both calls use the
 * late-initialised apiHelper.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.deposits

import androidx.lifecycle.MutableLiveData
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ApiCallback
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.base.SingleLiveEvent
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.model.DepositModel

/** A load's deposits from the financials service, and requests for new ones. */
class ShipmentsDepositsViewModel : BaseViewModel() {
    val depositsListMutableLiveData = MutableLiveData<ArrayList<DepositModel>>()
    val requestDepositErrorCodeLiveEvent = SingleLiveEvent<Int>()

    /**
     * Reading it before initializeViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var apiHelper: APIHelper
    private lateinit var preferenceHelper: BaseModelPreferenceHelper
    private val parseHelper = BaseModelParseHelper()

    fun initializeViewModel(apiHelper: APIHelper, preferenceHelper: BaseModelPreferenceHelper) {
        this.apiHelper = apiHelper
        this.preferenceHelper = preferenceHelper
    }

    fun getDeposits(shipmentKey: String, appName: EnumAppName?) {
        // The load is identified by its key under TransactionKey.
        val body = hashMapOf<String, Any>("TransactionKey" to shipmentKey)
        apiHelper.postFormData(body, BASE + "GetTransactionDeposits", GET_DEPOSITS, object : ApiCallback {
            override fun onSuccess(response: String, responseCode: Int, APICode: Int) {
                // Each array element is read as an object with value and status strings, plus a
                // depositType object parsed into a base model.
                val deposits = ArrayList(parseHelper.parseJsonArray(response).map { item ->
                    val json = item.asJsonObject
                    DepositModel().apply {
                        value = json["value"].asString
                        status = json["status"].asString
                        depositTypeBaseModel = parseHelper.parseBaseModel(json.getAsJsonObject("depositType"))
                    }
                })
                // The whole list is replaced on each fetch, not merged.
                depositsListMutableLiveData.postValue(deposits)
            }

            // List failures go to the base class with the APICode.
            override fun onFailure(responseCode: Int, APICode: Int) = setFailResponseLiveData(APICode)
        })
    }

    fun requestDeposits(shipmentKey: String, depositTypeKey: String, value: String) {
        val body = hashMapOf<String, Any>(
            "TransactionKey" to shipmentKey, "DepositTypeKey" to depositTypeKey, "Value" to value
        )
        apiHelper.postFormData(body, BASE + "RequestDeposit", REQUEST_DEPOSIT, object : ApiCallback {
            override fun onSuccess(response: String, responseCode: Int, APICode: Int) {
                // Success is reported first, then the list is refetched so the new deposit
                // appears; appName is passed as null.
                setSuccessResponseLiveData(APICode)
                getDeposits(shipmentKey, null)
            }

            // Request failures post the responseCode on a single-fire event, unlike list failures
            // above.
            override fun onFailure(responseCode: Int, APICode: Int) =
                requestDepositErrorCodeLiveEvent.postValue(responseCode)
        })
    }

    companion object {
        private const val BASE = "https://financials.services.example/api/Deposits/"
        /**
         * Passed to postFormData with each call: 1200 for the list and 1201 for a deposit request.
         */
        const val GET_DEPOSITS = 1200
        const val REQUEST_DEPOSIT = 1201
    }
}
