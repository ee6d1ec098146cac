/*
 * Adds JSON content type, no-cache, culture and, when stored credentials exist, account and token
 * headers to each outgoing OkHttp request, then logs it and passes it down the chain. The culture
 * header is rebuilt from preferences on every call.
 */
package com.evdezo.apibasemodule.interceptor

import com.evdezo.apibasemodule.APINetworkLog
import com.evdezo.apibasemodule.helpers.UtilitiesNetworkSecurity
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthInterceptor(private val preferenceHelper: BaseModelPreferenceHelper) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()

        val request = original.newBuilder()
            .addHeader("content-type", "application/json")
            .addHeader("Cache-Control", CACHE_CONTROL_VALUE)
            .addHeader("x-sft-culture", getCultureHeader()).let { requestBuilder ->
                preferenceHelper.baseAuthorization?.let {
                    // Runs only when baseAuthorization is non-null; otherwise the elvis returns
                    // the builder unchanged. The token is sent under two header names.
                    requestBuilder.addHeader(ACCOUNT_KEY, it.accountKey)
                        .addHeader(ACCOUNT_TOKEN, it.token)
                        .addHeader("x-trl-token", it.token)
                        .addHeader(UtilitiesNetworkSecurity.getHeaderKey(), UtilitiesNetworkSecurity.getSecretToken(preferenceHelper.baseAuthorization!!))
                } ?: requestBuilder
            }
            .build()

        // Logs the original request, so the headers added above are not in the log.
        APINetworkLog.printFirebaseAndLog("Request ==> ${original.url}", "${original.headers}")
        return chain.proceed(request)
    }

    private fun getCultureHeader(): String {
        // For example, a locale value "en" and a country value "US" give "en-US".
        return preferenceHelper.getLocale().value + "-" + preferenceHelper.getCountry().value
    }


    companion object {
        private const val ACCOUNT_KEY = "x-sft-accountkey"
        private const val ACCOUNT_TOKEN = "x-sft-token"
        private const val CACHE_CONTROL_VALUE = "no-store, no-cache, must-revalidate, max-age=0"
    }
}
