/*
 * Returns the host activity's view-model store on every call, so activity-scoped view models are
 * shared; calling it before the fragment is attached makes requireActivity throw.
 */
package com.elvinex.carrier.ui.activities.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provides [ViewModelStore] of Activity for [androidx.fragment.app.Fragment.activityViewModels]
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
