/*
 * Builds the objects the load-cancellation dialog needs for a given app. Every inject call creates
 * a fresh APIHelper from the app's preference name and hands it to
 * LoadCancellationRepository.getInstance. The reasons and cancel-load use cases are chosen by the
 * app's persona: CARRIER and PARTNER get their own implementations and any other persona gets
 * null. The cancel-request use case, the "other" reason key and the dialog type use simpler rules.
 * The fragment calls these when it constructs its dialog type and its view model factory.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load

import android.content.Context
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.LoadActionDialogType

object LoadCancellationInjection {
    private fun provideRepository(
        context: Context,
        enumAppName: EnumAppName,
    ): LoadCancellationRepository {
        // The APIHelper is built with the preference name derived from enumAppName, so each app
        // variant reads its own stored settings.
        return LoadCancellationRepository.getInstance(APIHelper(context, EnumAppName.getPrefName(enumAppName)))
    }

    private fun provideGetCancellationReasons(
        repository: LoadCancellationRepository,
        enumAppName: EnumAppName,
    ): GetShipmentCancellationReasonsUseCase? {
        // Returns null for any persona besides CARRIER and PARTNER, so callers must accept a
        // missing use case.
        return when (enumAppName.personaType) {
            EnumPersonaType.CARRIER -> GetCarrierCancellationReasonsUseCase(
                repository
            )
            EnumPersonaType.PARTNER -> GetPartnerCancellationReasonsUseCase(
                repository
            )
            else -> null
        }
    }

    private fun provideCancelLoad(
        repository: LoadCancellationRepository,
        enumAppName: EnumAppName,
    ): CancelLoadUseCase? {
        return when (enumAppName.personaType) {
            EnumPersonaType.CARRIER -> CancelLoadByCarrierUseCase(
                repository
            )
            EnumPersonaType.PARTNER -> CancelLoadByPartnerUseCase(
                repository
            )
            else -> null
        }
    }

    /**
     * Ignores the persona, so every app gets the same transaction-request cancellation.
     */
    private fun provideCancelRequest(
        repository: LoadCancellationRepository,
    ): CancelLoadUseCase {
        return CancelTransactionRequestUseCase(repository)
    }

    fun injectGetCancellationReasons(
        context: Context,
        enumAppName: EnumAppName,
    ): GetShipmentCancellationReasonsUseCase? {
        val repository = provideRepository(context, enumAppName)
        return provideGetCancellationReasons(repository, enumAppName)
    }

    fun injectCancelLoad(
        context: Context,
        enumAppName: EnumAppName,
    ): CancelLoadUseCase? {
        val repository = provideRepository(context, enumAppName)
        return provideCancelLoad(repository, enumAppName)
    }

    fun injectCancelRequest(
        context: Context,
        enumAppName: EnumAppName,
    ): CancelLoadUseCase {
        val repository = provideRepository(context, enumAppName)
        return provideCancelRequest(repository)
    }

    /**
     * Returns a fixed key for the "other" reason option: one value for PARTNER and another for
     * every other persona.
     */
    fun injectReasonOtherKey(
        enumAppName: EnumAppName,
    ): String {
        return when (enumAppName.personaType) {
            EnumPersonaType.PARTNER -> "rse4ba2c9db400fa8"
            else -> "rsd52269e36fe1be83"
        }
    }

    fun injectDialogType(
        enumAppName: EnumAppName,
    ): LoadActionDialogType {
        // For example, a CARRIER app gets CANCELLATION_DIALOG, while a PARTNER app gets
        // REJECTION_DIALOG.
        return when (enumAppName.personaType) {
            EnumPersonaType.PARTNER -> LoadActionDialogType.REJECTION_DIALOG
            else -> LoadActionDialogType.CANCELLATION_DIALOG
        }
    }
}
