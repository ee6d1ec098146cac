/*
 * Builds the payment-methods repository and the form action processor that uses it, together with
 * the two Retrofit services the repository needs. A call to providePaymentActionProcessor goes
 * through provideRepository. The first time, provideRepository builds the static and payment APIs,
 * each on its own Retrofit and its own new OkHttpClient. Both Retrofits share the one Moshi
 * instance and deliver RxJava2 results subscribed on Schedulers.io(). The repository is then kept
 * in this object, so later calls reuse it and ignore the preferenceHelper and context they pass.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote

import android.content.Context
import android.content.pm.ApplicationInfo
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.evdezo.apibasemodule.interceptor.AuthInterceptor
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.paymentmethods.PaymentMethodsRepository
import com.evdezo.transactions_api_module.ui.paymentmethods.form.PaymentFormActionProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkInjections {


    /**
     * Builds a new processor on every call, but each one wraps the same cached repository;
     * isRegistartion is handed through unchanged.
     */
    fun providePaymentActionProcessor(
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context,
        isRegistartion: Boolean,
    ): PaymentFormActionProcessor = PaymentFormActionProcessor(provideRepository(preferenceHelper,context), isRegistartion)
    /**
     * Null until the first provideRepository call, and never reset afterwards.
     */
    private var paymentMethodsRepository: PaymentMethodsRepository? = null

    fun provideRepository(preferenceHelper: BaseModelPreferenceHelper,
                          context: Context,
    ): PaymentMethodsRepository {
        // Only the first call builds anything, so the preferenceHelper and context of the first
        // caller are the ones the repository and its HTTP clients keep.
        if (paymentMethodsRepository == null)
        {
            // The repository takes the static API as its second argument and the payment API as
            // its third; swapping the two provide calls would still compile against different
            // types only if the constructor allowed it, so keep this order.
            paymentMethodsRepository  = PaymentMethodsRepository( preferenceHelper,provideBanksAPI(preferenceHelper, context), providePaymentMethodsAPI(preferenceHelper, context))
        }
        // The branch above has just filled the field if it was null, so the !! has a value to
        // unwrap on this path.
        return paymentMethodsRepository!!
    }

    private fun providePaymentMethodsAPI
                (
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context,
    ): PaymentAPI =
        providePaymentRetrofitInterface(preferenceHelper, context).create(PaymentAPI::class.java)

    /**
     * Built once when the object is first used and shared by both Retrofits;
     * KotlinJsonAdapterFactory supplies reflection-based adapters for Kotlin classes.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun provideBanksAPI
                (
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context,
    ): StaticAPI =
        provideStaticRetrofitInterface(preferenceHelper, context).create(StaticAPI::class.java)

    //Retrofit object that contains all our dependencies like baseurl ,callfactory , converter etc..
    private fun provideStaticRetrofitInterface
                (
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context,
    ): Retrofit =
        Retrofit.Builder().baseUrl("https://static.freight-services.example/api/")
            .addConverterFactory(MoshiConverterFactory.create(moshi)).client(
                provideOkHttpClient(preferenceHelper,context))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            ).build()

    /**
     * Same converter, client setup and scheduler as the static Retrofit; only the base URL
     * differs, and each call creates a separate OkHttpClient.
     */
    private fun providePaymentRetrofitInterface
                (
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context,
    ): Retrofit =
        Retrofit.Builder().baseUrl("https://payments.freight-services.example/api/")
            .addConverterFactory(MoshiConverterFactory.create(moshi)).client(
                provideOkHttpClient(preferenceHelper,context))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            ).build()

    //Define  Okhttp client with all needed dependencies , we can add multiple interceptors for loggings ,..etc
    private fun provideOkHttpClient(
        preferenceHelper: BaseModelPreferenceHelper,
        context: Context,
    ):
            OkHttpClient {
        // Tests the FLAG_DEBUGGABLE bit of the installed app's flags, so the result follows the
        // build that is running.
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val logging = HttpLoggingInterceptor()
        // BODY logs headers and bodies in debuggable builds; NONE keeps release builds silent.
        logging.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they are added, so logging sees each request
        // before AuthInterceptor handles it. Any change AuthInterceptor makes to the request
        // therefore does not appear in the log.
        val builder = OkHttpClient.Builder().addInterceptor(logging)
            .addInterceptor(AuthInterceptor(preferenceHelper))
        if (debuggable) {
            // Added only when debuggable, and last, so Chucker records requests after
            // AuthInterceptor has handled them.
            builder.addInterceptor(ChuckerInterceptor.Builder(context).build())
        }
        // Allows 40 seconds to connect and 60 seconds each for reading and writing.
        return builder
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).build()
    }
}
