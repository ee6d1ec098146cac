package com.elvinex.carrier.ui.activities.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the host activity's default [ViewModelProvider.Factory] for an activity-scoped view model.
 */
class FragmentHomeFactoryProvider6(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * Throws IllegalStateException if the fragment is detached; the factory belongs to the
     * activity, not the fragment.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
