/*
 * Wires the load-confirmation use cases by hand: each public call makes a preference helper for
 * the app name, a Retrofit API over an OkHttp client with auth, and a repository, then wraps it in
 * one use case. Calls are adapted to RxJava and subscribe on the io scheduler by default. Only the
 * Moshi instance is shared between calls.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.evdezo.apibasemodule.interceptor.AuthInterceptor
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object LoadConfirmationFactory {
  /**
   * The Kotlin reflection adapter lets Moshi build and read Kotlin data classes such as
   * ConfirmLoadRequest, including their default values.
   */
  private val moshi:Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Each call creates its own preference helper, Retrofit instance and HTTP client.
     */
    private fun provideRepository(context: Context, enumAppName: EnumAppName): LoadConfirmationRepository {
        val preferenceHelper = BaseModelPreferenceHelper(context, enumAppName)
        val retrofitInterface = provideLoadConfirmationRetrofitInterface(context, preferenceHelper)
       return LoadConfirmationRepository(retrofitInterface)
    }

   private fun provideLoadConfirmationRetrofitInterface(
       context: Context,
       preferenceHelper: BaseModelPreferenceHelper
   ): LoadConfirmationAPI {
       return provideTransactionsRetrofitInterface(preferenceHelper, context).create(
           LoadConfirmationAPI::class.java)
   }

   private fun provideGetConfirmationReasonsUseCase(repository: LoadConfirmationRepository)=
       GetConfirmationReasonsUseCase(repository)

    private fun provideConfirmLoadUseCase(repository: LoadConfirmationRepository)=
        ConfirmLoadUseCase(repository)

    /**
     * Called separately from createConfirmLoad, so the two use cases end up with different
     * repositories and clients.
     */
    fun createGetConfirmationReasons(context: Context, enumAppName: EnumAppName)=
        provideGetConfirmationReasonsUseCase(provideRepository(context, enumAppName))

    fun createConfirmLoad(context: Context, enumAppName: EnumAppName)=
        provideConfirmLoadUseCase(provideRepository(context, enumAppName))


    private fun provideTransactionsRetrofitInterface(preferenceHelper: BaseModelPreferenceHelper, context: Context): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://transactions.service.example/api/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(provideOkHttpClient(preferenceHelper, context))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build()
    }

    private fun provideOkHttpClient(preferenceHelper: BaseModelPreferenceHelper, context: Context): OkHttpClient {
        // At level NONE this interceptor logs nothing.
        val httpLoggingInterceptor =  HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Application interceptors run in the order added, so the Chucker interceptor sees each
        // request after AuthInterceptor has processed it. Connect, read and write each time out
        // after 60 seconds.
        return OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(AuthInterceptor(preferenceHelper))
            .addInterceptor(ChuckerInterceptor.Builder(context).build())
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
