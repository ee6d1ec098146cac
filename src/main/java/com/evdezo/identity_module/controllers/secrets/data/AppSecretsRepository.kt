package com.evdezo.identity_module.controllers.secrets.data

import android.content.Context
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.secrets.data.local.AppSecretsLocalDataSourceImpl
import com.evdezo.identity_module.controllers.secrets.data.model.AppSecret
import com.evdezo.identity_module.controllers.secrets.data.remote.AppSecretsRemoteDataSourceImpl

/**
 * The app's secrets, kept on the device once fetched for an account.
 */
interface AppSecretsRepository {

    suspend fun getAppSecrets(): List<AppSecret>

    /**
     * Forgets the kept secrets and keeps the account's current ones instead.
     */
    suspend fun refreshAppSecrets(accountKey: String)

    class Factory {
        fun create(context: Context, appName: EnumAppName): AppSecretsRepository =
            AppSecretsRepositoryImpl(AppSecretsLocalDataSourceImpl(context, appName), AppSecretsRemoteDataSourceImpl(context, appName))
    }
}
