package com.evdezo.apibasemodule.base.okhttp

import okhttp3.Interceptor
import okhttp3.OkHttpClient

object OkHttpClientFactory {
    /**
     * The interceptors run in the list's order.
     */
    fun create(interceptors: List<Interceptor>): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
}
