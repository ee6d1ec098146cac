package com.elvinex.carrier.ui.activities.assign_carriers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the assign-carriers view model around the given use case.
 */
class AssignCarriersViewModelFactory(
    private val assignCarriersUseCase: AssignCarriersUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AssignCarriersViewModel(assignCarriersUseCase) as T
}
