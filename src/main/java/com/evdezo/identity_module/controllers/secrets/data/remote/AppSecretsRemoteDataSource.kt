/*
 * A Retrofit service that fetches an account's secrets with a GET, passing the key as the
 * accountKey query parameter.
 */
package com.evdezo.identity_module.controllers.secrets.data.remote

import com.evdezo.identity_module.controllers.secrets.data.remote.model.AppSecretsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface AppSecretsRemoteDataSource {
    @GET("accounts/GetAppSecrets")
    suspend fun getAppSecrets(@Query("accountKey") accountKey: String): AppSecretsResponse
}
