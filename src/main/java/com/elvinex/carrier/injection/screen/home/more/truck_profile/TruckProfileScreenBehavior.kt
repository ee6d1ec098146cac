/*
 * Base for truck profile screen variants: subclasses supply the view model and how details are
 * loaded, and may add an options menu, a truck argument and custom error handling. The defaults
 * describe a screen with no menu and no truck argument.
 */
package com.elvinex.carrier.injection.screen.home.more.truck_profile

import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.evdezo.base_module.utilities.showStickyMessageWithRetryAction
import com.evdezo.trucks.presentation.model.TruckUiModel

abstract class TruckProfileScreenBehavior {

    // region fields

    abstract val viewModel: TruckViewModel

    open val optionMenuResourceId: Int? = null

    open val truckArg: TruckUiModel? = null

    // endregion

    // region open methods

    open fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    // endregion

    // region public methods

    fun hasOptionsMenu(): Boolean {
        // A menu exists only when a subclass sets a resource id.
        return optionMenuResourceId != null
    }

    abstract fun loadTruckDetails()

    open fun showError(client: Fragment, error: Throwable) {
        client.apply {
            val defaultErrorMessage = getString(R.string.something_went_wrong)
            // The retry action calls loadTruckDetails again, so the subclass's own loading path
            // runs once more.
            showStickyMessageWithRetryAction(defaultErrorMessage,
                    { loadTruckDetails() })
        }
    }

    // endregion

    // region helper methods

    protected fun requestTruckDetails(accountKey: String, truckKey: String) {
        viewModel.loadPartnerTruckDetails(accountKey, truckKey)
    }

    // endregion
}
