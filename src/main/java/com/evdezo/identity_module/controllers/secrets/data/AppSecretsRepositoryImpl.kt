/*
 * Reads secrets from local storage only, and fills that storage only on refresh, mapping between
 * the remote, local and domain models.
 */
package com.evdezo.identity_module.controllers.secrets.data

import com.evdezo.identity_module.controllers.secrets.data.local.AppSecretsLocalDataSource
import com.evdezo.identity_module.controllers.secrets.data.local.model.AppSecretLocalModel
import com.evdezo.identity_module.controllers.secrets.data.model.AppSecret
import com.evdezo.identity_module.controllers.secrets.data.remote.AppSecretsRemoteDataSource

internal class AppSecretsRepositoryImpl(
    private val local: AppSecretsLocalDataSource,
    private val remote: AppSecretsRemoteDataSource,
) : AppSecretsRepository {

    override suspend fun getAppSecrets(): List<AppSecret> = local.getAppSecrets().map { AppSecret(it.key, it.value) }

    override suspend fun refreshAppSecrets(accountKey: String) {
        // The fetch comes first, so if the remote call throws, the delete below never runs and the
        // kept secrets stay.
        val secrets = remote.getAppSecrets(accountKey).secrets
        // Deleting before saving means keys missing from the new list do not survive the refresh.
        local.deleteAppSecrets()
        local.saveOrUpdate(secrets.map { AppSecretLocalModel(it.key, it.value) })
    }
}
