package com.elvinex.carrier.ui.activities.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the host activity's [ViewModelStore] for an activity-scoped view model.
 */
class FragmentHomeStoreProvider11(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Throws IllegalStateException when the fragment is not attached, so call only after attach.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
