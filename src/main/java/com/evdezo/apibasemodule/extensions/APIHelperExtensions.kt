package com.evdezo.apibasemodule.extensions

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ApiCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Posts params as a JSON object and suspends until the answer: its HTTP status code and body. A
 * failure gives its status code (500 for a network error) and an empty body.
 */
suspend fun APIHelper.postFormDataWithStatusCode(params: Map<String, Any?>, url: String, apiCode: Int): Pair<Int, String> =
    suspendCancellableCoroutine { continuation ->
        postFormData(HashMap(params), url, apiCode, object : ApiCallback {
            override fun onSuccess(response: String, responseCode: Int, APICode: Int) = continuation.resume(responseCode to response)

            override fun onFailure(responseCode: Int, APICode: Int) = continuation.resume(responseCode to "")
        })
    }
