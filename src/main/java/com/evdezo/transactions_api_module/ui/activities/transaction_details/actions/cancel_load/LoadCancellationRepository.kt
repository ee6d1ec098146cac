/*
 * Turns the transactions service's callback-based form posts into suspend calls. Each public
 * method builds a form body and goes through post, which either resumes with the response text or
 * throws RequestFailedException carrying the HTTP status.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ApiCallback
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads cancellation reasons and cancels loads or load requests on the transactions service.
 */
class LoadCancellationRepository private constructor(private val apiHelper: APIHelper) {

    /** A call the service answered with an error status. */
    class RequestFailedException(val responseCode: Int) : Exception("HTTP $responseCode")

    private val parseHelper = BaseModelParseHelper()

    /**
     * Posts an empty form to the given endpoint and parses the response text as a JSON array of
     * models.
     */
    suspend fun getCancellationReasons(path: String): List<BaseModel> =
        parseHelper.parseBaseModelArrayList(parseHelper.parseJsonArray(post(path, hashMapOf())))

    suspend fun cancel(path: String, transactionKey: String, reasonKey: String?, note: String?) {
        val body = hashMapOf<String, Any>("TransactionKey" to transactionKey)
        /**
         * Reason and Description are left out of the form entirely when null, rather than sent as
         * empty values.
         */
        reasonKey?.let { body["Reason"] = it }
        note?.let { body["Description"] = it }
        post(path, body)
    }

    private suspend fun post(path: String, body: HashMap<String, Any>): String =
        suspendCancellableCoroutine { continuation ->
            apiHelper.postFormData(body, BASE + path, 0, object : ApiCallback {
                override fun onSuccess(response: String, responseCode: Int, APICode: Int) =
                    continuation.resume(response)

                // Resuming with the exception makes the awaiting suspend call throw, so callers
                // see a failed request as an exception.
                override fun onFailure(responseCode: Int, APICode: Int) =
                    continuation.resumeWithException(RequestFailedException(responseCode))
            })
        }

    companion object {
        private const val BASE = "https://transactions.services.example/api/transactions/"

        /**
         * Returns a new repository on each call; no instance is kept.
         */
        fun getInstance(apiHelper: APIHelper) = LoadCancellationRepository(apiHelper)
    }
}
