/*
 * Declares how a composite filter state is produced and offers a reified helper that chooses the
 * concrete factory from the type argument. The helper builds that factory around a preference
 * helper for the given context and app name, then returns whatever the factory's create yields,
 * which may be null.
 */
package com.evdezo.transactions_api_module.ui.filter.presentation.delegate

import android.content.Context

import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.GetRecentAppliedFilterUseCaseImpl
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

interface FilterStateFactory {
    fun create(): CompositeFilterState?

    companion object {

        inline fun <reified T : FilterStateFactory> create(
            context: Context,
            appName: EnumAppName
        ): CompositeFilterState? {
            // Matches on the exact class, so a subclass of either factory or any other type falls
            // to the else branch and throws.
            val factory: FilterStateFactory = when (T::class) {
                DefaultIOCarrierFilterState::class -> DefaultIOCarrierFilterState(
                    BaseModelPreferenceHelper(
                        context, appName
                    )
                )
                RecentlyAppliedFilterState::class -> RecentlyAppliedFilterState(
                    GetRecentAppliedFilterUseCaseImpl(
                        appName,
                        BaseModelPreferenceHelper(context, appName)
                    )
                )
                else -> throw IllegalArgumentException()
            }
            return factory.create()
        }
    }
}
