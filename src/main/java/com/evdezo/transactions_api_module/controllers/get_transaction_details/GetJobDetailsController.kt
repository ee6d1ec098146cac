package com.evdezo.transactions_api_module.controllers.get_transaction_details

import android.app.Activity
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.transactions_api_module.TransactionApiModuleController
import com.evdezo.transactions_api_module.controllers.NetworkCallException
import com.evdezo.transactions_api_module.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Completes a load with how many of its job's trucks are still free and hands it to the
 * activity's GetTransactionDetailsViewModel.
 */
class GetJobDetailsController(activity: Activity, appName: String) : BaseController(activity, appName) {
    val transactionDetailsViewModel by lazy(ActivityTransactionDetailsViewModelProvider(activity))

    fun getJobDetails(transactionModel: TransactionModel) {
        // The view model is looked up now, on the caller's (main) thread; the request runs in the background.
        transactionDetailsViewModel
        CoroutineScope(Dispatchers.IO).launch { runGetJobDetails(transactionModel) }
    }

    /**
     * The number of the job's loads that no carrier has yet, for the load with the given key.
     */
    suspend fun getAvailableTransactions(transactionKey: String): Int {
        val (code, body) = apiHelper.postFormDataWithStatusCode(
            mapOf("transactionKey" to transactionKey),
            TransactionApiModuleController.BASE_URL + "jobs/GetAvailableTransactions", 461
        )
        if (code !in 200..299) throw NetworkCallException(code)
        return GetTransactionDetailsParseHelper().parseJsonObject(body)["numberOfAvailableTransactions"].asInt
    }
}
