/*
 * Serves the load details screen. The two details calls return the transactions module's
 * controllers' results unchanged, and the caller observes them. getCarriers returns nothing: it
 * fills CachedValues in viewModelScope, so the fetch is cancelled when the ViewModel is cleared. A
 * screen that reads the cache before the fetch completes does not yet see the new list. A failure
 * leaves the cache untouched and is reported through the base class's fail LiveData under
 * GET_CARRIERS.
 */
package com.elvinex.carrier.ui.activities.shipment_details

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.utilities.chaching.CachedValues
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.carrierlist.apis.CarriersApi
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.network.Paging
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.transactions_api_module.TransactionApiModuleController
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetJobDetailsController
import com.evdezo.transactions_api_module.model.CarrierModel
import com.evdezo.transactions_api_module.model.TransactionModel
import kotlinx.coroutines.launch

/**
 * Load details: asks the transactions service for a load, or for how many trucks its job still
 * needs; the answers reach the activity's GetTransactionDetailsViewModel. For a fleet partner it
 * caches the partner's drivers (CachedValues), by which the assigned ones are named and reassigned.
 */
class ShipmentDetailsViewModel : BaseViewModel() {

    fun getShipmentDetails(activity: Activity, transactionKey: String, transactionModel: TransactionModel?) =
        TransactionApiModuleController.getInstance(activity, APP_NAME).getTransactionDetails(transactionKey)

    /**
     * Marketplace and requested loads; the service prices them for the caller's account.
     */
    fun getShipmentDetailsWithPartnerPricingRule(activity: Activity, transactionKey: String, transactionModel: TransactionModel?) =
        getShipmentDetails(activity, transactionKey, transactionModel)

    fun getJobDetails(activity: Activity, transactionModel: TransactionModel) =
        GetJobDetailsController(activity, APP_NAME).getJobDetails(transactionModel)

    fun getCarriers(store: PreferenceHelper) {
        // Filters carriers by the user's own account key and asks for a page of Int.MAX_VALUE, so
        // all of them come back in one response.
        val request = GetCarriersRequest(partnerKeys = listOf(store.user.accountKey), paging = Paging(pageSize = Int.MAX_VALUE))
        viewModelScope.launch {
            try {
                val carriers = RetrofitFactory.create(CarrierApplication.appContext, EnumAppName.Carrier, ACCOUNTS_BASE)
                    .create(CarriersApi::class.java).getCarriers(request)
                // Replaces the cached list. A missing key becomes an empty string and a missing
                // vehicle type an empty BaseModel. A state is looked up with findByValue only when
                // present; otherwise it stays null.
                CachedValues.setCarriersArrayList(ArrayList(carriers.map {
                    CarrierModel(it.key.orEmpty(), it.name, it.mobile, it.vehiclePlate, it.vehicleType ?: BaseModel(),
                        it.state?.let(EnumAccountStates::findByValue))
                }))
            } catch (exception: Exception) {
                // Any failure of the request or the mapping ends here, and the cache keeps its
                // former list.
                setFailResponseLiveData(GET_CARRIERS)
            }
        }
    }

    companion object {
        private const val APP_NAME = "Carrier"
        private const val ACCOUNTS_BASE = "https://accounts.freight-platform.example/api/"
        /**
         * Code by which observers of the fail LiveData recognise a failed carrier fetch.
         */
        const val GET_CARRIERS = 470
    }
}
