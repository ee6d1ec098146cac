/*
 * Replaces the kept secrets with the account's current ones by delegating to refreshAppSecrets;
 * any error from the fetch reaches the caller.
 */
package com.evdezo.identity_module.controllers.secrets.domain

import com.evdezo.identity_module.controllers.secrets.data.AppSecretsRepository

class InvalidateAppSecretsUseCaseImpl(private val repository: AppSecretsRepository) : InvalidateAppSecretsUseCase {
    override suspend fun invoke(accountKey: String) = repository.refreshAppSecrets(accountKey)
}
