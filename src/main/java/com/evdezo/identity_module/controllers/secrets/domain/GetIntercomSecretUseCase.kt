/*
 * Gets the app secret used for Intercom as a suspending call. execute builds a fresh repository
 * from the context and app name on every call, wraps it in the implementation and invokes it once.
 */
package com.evdezo.identity_module.controllers.secrets.domain

import android.content.Context
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.secrets.data.AppSecretsRepository
import com.evdezo.identity_module.controllers.secrets.data.model.AppSecret

interface GetIntercomSecretUseCase {

    suspend operator fun invoke(): AppSecret

    companion object {
        suspend fun execute(
            context: Context,
            appName: EnumAppName,
        ): AppSecret =
            AppSecretsRepository.Factory()
                .create(context, appName)
                .run { GetIntercomSecretUseCaseImpl(this) }
                .invoke()
    }
}
