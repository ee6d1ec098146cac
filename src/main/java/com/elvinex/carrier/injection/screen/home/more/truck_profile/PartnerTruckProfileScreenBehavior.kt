/*
 * Drives the truck profile screen for a partner truck passed in as an argument, loading details by
 * that truck's key. A delete menu item opens a confirmation dialog, and only its positive button
 * asks the view model to delete the truck. If an error is a deletion-not-allowed error, a
 * dedicated dialog replaces the generic retry message.
 */
package com.elvinex.carrier.injection.screen.home.more.truck_profile

import android.app.AlertDialog
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.evdezo.trucks.data.error.TruckDeletionNotAllowedException
import com.evdezo.trucks.presentation.model.TruckUiModel

class PartnerTruckProfileScreenBehavior(
        private val accountKey: String,
        private val truckDeletionConfirmationDialog: AlertDialog.Builder,
        private val truckDeletionNotAllowedDialog: AlertDialog.Builder,
        override val truckArg: TruckUiModel,
        override val viewModel: TruckViewModel
) : TruckProfileScreenBehavior() {

    /**
     * Being non-null, this makes hasOptionsMenu in the base class return true for this screen.
     */
    override val optionMenuResourceId: Int? = R.menu.delete

    override fun loadTruckDetails() {
        requestTruckDetails(accountKey, truckArg.key)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var itemHandled = false

        if (item.itemId == R.id.item_delete) {
            itemHandled = true
            showDeleteConfirmationDialog()
        }

        return itemHandled
    }

    override fun showError(client: Fragment, error: Throwable) {
        // Any other error falls back to the base sticky message, whose retry reloads the details.
        if (error is TruckDeletionNotAllowedException)
            showTruckDeletionNotAllowedDialog()
        else super.showError(client, error)
    }

    private fun showDeleteConfirmationDialog() {
        truckDeletionConfirmationDialog
                .setPositiveButton(R.string.delete_truck_action) { _, _ ->
                    viewModel.deletePartnerTruck(truckArg.key)
                }.create()
                .show()
    }

    private fun showTruckDeletionNotAllowedDialog() {
        truckDeletionNotAllowedDialog.create().show()
    }
}
