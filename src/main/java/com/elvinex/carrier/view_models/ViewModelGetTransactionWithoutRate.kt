/*
 * Fetches the key of the newest transaction awaiting a rating and publishes it once through
 * transactionKeyLiveData. getLatestTransactionWithoutRate starts a three-second CountDownTimer
 * whose ticks post the request tagged 419. onSuccess cancels the timer when the body is non-empty
 * and posts the parsed "key". Failures are ignored.
 */
package com.elvinex.carrier.view_models

import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import com.elvinex.carrier.ui.activities.base.CarrierBaseViewModel
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.SingleLiveEvent

class ViewModelGetTransactionWithoutRate : CarrierBaseViewModel(), ViewAPIHelper {
    /**
     * Assigned on each getLatestTransactionWithoutRate call, and onSuccess reads it, so that call
     * must come first.
     */
    lateinit var timer: CountDownTimer
    val transactionKeyLiveData = SingleLiveEvent<String>()

    fun getLatestTransactionWithoutRate(accountKey: String, forceCall: Boolean) {
        // Ticks begin right away and repeat about every 1000 ms until 3000 ms have passed.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.v(
                    "timer",
                    millisUntilFinished.toString()
                )
                // A request goes out only while no key has been posted, unless forceCall is true.
                if (transactionKeyLiveData.value == null || forceCall) {
                    val params = HashMap<String, Any>()
                    params["CreatedByKey"] = accountKey
                    apiHelper.postFormData(
                        params,
                        "https://transactions.carrier-services.example/api/transactions/GetTransactionsForRating",
                        419,
                        this@ViewModelGetTransactionWithoutRate
                    )
                    // Without forceCall the first request stops the timer, so only one is sent.
                    // With forceCall every tick sends one until a non-empty response cancels it.
                    if (!forceCall) {
                        timer.cancel()
                    }
                }
            }

            override fun onFinish() {
                Log.v("timer", "timer finished")
            }
        }
        timer.start()
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        when (apiCode) {
            // request code of the transactions-for-rating call
            419 -> {
                if (!TextUtils.isEmpty(response)) {
                    timer.cancel()
                    Log.v("timer", "timer canceled")
                    // The body must be a JSON object holding a string "key", or the parse or the
                    // asString call fails.
                    val transaction = parseHelper.parseJsonObject(response!!)
                    transactionKeyLiveData.postValue(transaction.get("key").asString)
                }
            }
        }
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {

    }


}
