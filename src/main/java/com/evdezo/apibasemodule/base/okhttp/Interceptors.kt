/*
 * Builds the interceptor list the API client is created with. It holds an auth interceptor backed
 * by per-app preferences, a Chucker inspector, an interceptor that writes request headers and a
 * response preview to APINetworkLog, and full-body HTTP logging. Their order in the list is the
 * order they are handed on.
 */
package com.evdezo.apibasemodule.base.okhttp

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.evdezo.apibasemodule.APINetworkLog
import com.evdezo.apibasemodule.interceptor.AuthInterceptor
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

object Interceptors {

    @JvmStatic
    fun asList(context: Context, appName: EnumAppName): List<Interceptor> {
        return listOf(
            getAuthInterceptor(context, appName),
            getChuckInterceptor(context),
            getFirebaseInterceptor(),
            getHttpLoggingInterceptor()
        )
    }

    private fun getAuthInterceptor(context: Context, appName: EnumAppName): Interceptor {
        // A new preference helper is created for the given app on every asList call.
        val helper = BaseModelPreferenceHelper(context, appName)
        return AuthInterceptor(helper)
    }

    private fun getHttpLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            // BODY logs headers and full bodies; redacted headers still appear, with their values
            // replaced by a placeholder.
            level = HttpLoggingInterceptor.Level.BODY
            // Keep auth tokens out of the logs
            redactHeader("Authorization")
            redactHeader("x-trl-mbl-token")
        }
    }

    private fun getChuckInterceptor(context: Context): Interceptor {
        return ChuckerInterceptor.Builder(context).build()
    }

    private fun getFirebaseInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // Auth headers carry tokens and are left out of the log
            val loggedHeaders = request.headers.newBuilder()
                .removeAll("Authorization")
                .removeAll("x-trl-mbl-token")
                .build()
            APINetworkLog.printFirebaseAndLog(request.url.toString(), "Request headers: $loggedHeaders")

            val response = chain.proceed(request)
            // peekBody copies at most 2048 bytes without consuming the body, so the response
            // returned below can still be read in full by the caller.
            APINetworkLog.printFirebaseAndLog(
                request.url.toString(),
                "Response: (${response.code}) => ${response.peekBody(2048).string()}"
            )
            response
        }
    }
}
