/*
 * Invalidates app secrets for one account key. execute creates a new repository from the context
 * and app name on every call, wraps it in the implementation and invokes it once.
 */
package com.evdezo.identity_module.controllers.secrets.domain

import android.content.Context
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.secrets.data.AppSecretsRepository

interface InvalidateAppSecretsUseCase {

    suspend operator fun invoke(accountKey: String)

    companion object {

        suspend fun execute(
            context: Context,
            appName: EnumAppName,
            accountKey: String,
        ): Unit = AppSecretsRepository.Factory()
            .create(context, appName)
            .run { InvalidateAppSecretsUseCaseImpl(this) }
            .invoke(accountKey)
    }
}
