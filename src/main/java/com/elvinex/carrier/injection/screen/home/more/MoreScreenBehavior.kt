/*
 * Keeps the view-model behavior it is given and turns it into a ViewModelProvider.Factory for
 * MoreViewModel on request.
 */
package com.elvinex.carrier.injection.screen.home.more

import androidx.lifecycle.ViewModelProvider
import com.elvinex.carrier.ui.activities.more.MoreViewModel

abstract class MoreScreenBehavior(
    private val moreViewModelBehavior: MoreViewModelBehavior,
) {
    /**
     * Asks MoreViewModel.getFactory for a factory on every call.
     */
    fun viewModelFactory(): ViewModelProvider.Factory = MoreViewModel.getFactory(moreViewModelBehavior)
}
