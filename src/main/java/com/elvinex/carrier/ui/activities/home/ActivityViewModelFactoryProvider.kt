/*
 * Supplies the default view-model factory of the fragment's host activity each time it is invoked,
 * so view models built with it are scoped to the activity; requireActivity throws if the fragment
 * is not attached.
 */
package com.elvinex.carrier.ui.activities.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Provides viewModelFactory of Activity for [androidx.fragment.app.Fragment.activityViewModels]
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
