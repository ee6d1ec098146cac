/*
 * Device storage for secrets; the repository clears it before every save.
 */
package com.evdezo.identity_module.controllers.secrets.data.local

import com.evdezo.identity_module.controllers.secrets.data.local.model.AppSecretLocalModel

interface AppSecretsLocalDataSource {
    suspend fun saveOrUpdate(secrets: List<AppSecretLocalModel>)

    suspend fun deleteAppSecrets()

    suspend fun getAppSecrets(): List<AppSecretLocalModel>
}
