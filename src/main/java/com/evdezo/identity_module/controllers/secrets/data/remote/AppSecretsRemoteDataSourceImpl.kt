/*
 * Fetches app secrets through a Retrofit service that is built once, on first use, from the
 * context, the app name and a fixed base URL; each call passes straight through to it.
 */
package com.evdezo.identity_module.controllers.secrets.data.remote

import android.content.Context
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.secrets.data.remote.model.AppSecretsResponse

internal class AppSecretsRemoteDataSourceImpl(
    private val context: Context,
    private val appName: EnumAppName,
) : AppSecretsRemoteDataSource {

    /**
     * Retrofit generates this interface, the same one the class implements, so the network call
     * lives in its annotations.
     */
    private val service: AppSecretsRemoteDataSource by lazy {
        val url = "https://accounts.sample-host.example/api/"
        RetrofitFactory.create(
            context, appName, url
        ).create(AppSecretsRemoteDataSource::class.java)
    }

    override suspend fun getAppSecrets(accountKey: String): AppSecretsResponse =
        service.getAppSecrets(accountKey)
}
