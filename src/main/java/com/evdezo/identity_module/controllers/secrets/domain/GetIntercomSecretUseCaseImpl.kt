/*
 * Looks up the intercom secret among the secrets the repository returns. With the repository from
 * Factory those come from local storage only, so refreshAppSecrets must have run for the account
 * first. If the key appears more than once, first returns the earliest match.
 */
package com.evdezo.identity_module.controllers.secrets.domain

import com.evdezo.identity_module.controllers.secrets.data.AppSecretsRepository
import com.evdezo.identity_module.controllers.secrets.data.model.AppSecret

/**
 * The kept secret named intercom; NoSuchElementException until one is kept.
 */
class GetIntercomSecretUseCaseImpl(private val repository: AppSecretsRepository) : GetIntercomSecretUseCase {
    override suspend fun invoke(): AppSecret = repository.getAppSecrets().first { it.key == INTERCOM_SECRET_KEY }

    private companion object {
        const val INTERCOM_SECRET_KEY = "intercom"
    }
}
