/*
 * Chooses how a fragment's composite filter state is built for a given persona and returns the
 * builder wrapped by lazyMutable. Carrier screens take recently applied filters and, for IO
 * carriers, fall back to a default IO carrier filter. Partner screens take only recently applied
 * filters, and other personas are rejected.
 */
package com.elvinex.carrier.utilities

import com.elvinex.carrier.ui.fragments.FragmentBase
import com.evdezo.base_module.utilities.LazyMutable
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.lazyMutable
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.DefaultIOCarrierFilterState
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.FilterStateFactory
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.RecentlyAppliedFilterState
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

fun FragmentBase.filterStates(
    enumPersonaType: EnumPersonaType
): LazyMutable<CompositeFilterState?> {

    // The persona check runs as soon as this function is called, so an unsupported persona throws
    // here and not when the value is read.
    return when (enumPersonaType) {
        // Falls back to the default IO carrier filter when nothing was applied recently
        EnumPersonaType.CARRIER -> lazyMutable {
            FilterStateFactory.create<RecentlyAppliedFilterState>(
                requireContext(),
                EnumAppName.Carrier
            ) ?: if (isIOCarrier) {
                FilterStateFactory.create<DefaultIOCarrierFilterState>(
                    requireContext(),
                    EnumAppName.Carrier
                )
            } else null
        }
        // Partner has no fallback, so the value stays null when no recently applied filter state
        // is created.
        EnumPersonaType.PARTNER -> lazyMutable {
            FilterStateFactory.create<RecentlyAppliedFilterState>(
                requireContext(),
                EnumAppName.Partner
            )
        }
        else -> throw IllegalArgumentException("App does not support filter")
    }


}
