/*
 * Assembles a Retrofit instance for a base URL. It uses an OkHttp client built from the shared
 * interceptor list, Moshi JSON conversion with Kotlin reflection support, and RxJava 2 call
 * adapters. Each create call builds a new client, converter and adapter; nothing is cached between
 * calls.
 */
package com.evdezo.apibasemodule.base.retrofit

import android.content.Context

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.evdezo.apibasemodule.base.okhttp.Interceptors
import com.evdezo.apibasemodule.base.okhttp.OkHttpClientFactory
import com.evdezo.base_module.utilities.enums.EnumAppName

import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitFactory {

    @JvmStatic
    fun create(
        context: Context,
        appName: EnumAppName,
        baseUrl: String
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createOkHttpClient(context, appName))
            .addConverterFactory(createMoshiConverter())
            .addCallAdapterFactory(createRxJavaCallAdapter())
            .build()

    private fun createOkHttpClient(context: Context, appName: EnumAppName): OkHttpClient =
        OkHttpClientFactory.create(Interceptors.asList(context, appName))

    private fun createMoshiConverter(): MoshiConverterFactory {
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
        // constructor default values and nullability.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        return MoshiConverterFactory.create(moshi)
    }

    /**
     * Rx calls from this Retrofit subscribe on the io scheduler unless the caller chooses another.
     */
    private fun createRxJavaCallAdapter(): RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
}
