/*
 * Asks the API for the account's current transactions and reports through
 * hasInProgressTransactionLiveData whether any exist. getCurrentTransactions issues a GET tagged
 * 461 with this view model as the callback. onSuccess turns the emptiness of the body into a
 * Boolean.
 */
package com.elvinex.carrier.view_models

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elvinex.carrier.ui.activities.base.CarrierBaseViewModel
import com.evdezo.apibasemodule.ViewAPIHelper

class GetCurrentShipmentViewModel : CarrierBaseViewModel(), ViewAPIHelper {

    private fun setInProgressLiveData(hasInProgress: Boolean) {
        // postValue allows the API callback to run on any thread.
        hasInProgressTransactionLiveData.postValue(hasInProgress)
    }

    val hasInProgressTransactionLiveData = MutableLiveData<Boolean>()

    /**
     * Failures post nothing, so observers keep the last value they saw.
     */
    override fun onFailure(errorCode: Int, apiCode: Int) {}

    override fun onSuccess(response: String, apiCode: Int) {
        when (apiCode) {
            // request code of the current transactions call
            461 -> {
                if (TextUtils.isEmpty(response))
                    // Only emptiness is tested, so any non-empty body counts as in progress and
                    // its content is never parsed.
                    setInProgressLiveData(false)
                else
                    setInProgressLiveData(true)
            }
        }
    }

    fun getCurrentTransactions() {
        apiHelper.getData(
            "https://transactions.carrier-services.example/api/transactions/GetCurrentTransactionsByAccountKey",
            461,
            this
        )
    }
}
