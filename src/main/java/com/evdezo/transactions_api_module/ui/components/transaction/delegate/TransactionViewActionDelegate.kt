/*
 * Drives the assign-vendor button of a transaction action layout. A delegate is built from the
 * binding through from, then setAssignVendorButton is called for each transaction to show the
 * button with a callback or hide it.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.delegate

import android.widget.Button
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.transactions_api_module.databinding.ContentViewTransactionActionBinding
import com.evdezo.transactions_api_module.model.TransactionModel

class TransactionViewActionDelegate(jobViewAction: ContentViewTransactionActionBinding) {
    private val assignVendorButton: Button = jobViewAction.btnAssignVendor


    internal fun setAssignVendorButton(
        jobActionClickListener: ((TransactionModel) -> Unit)?,
        transaction: TransactionModel
    ) {
        // A null listener hides the button. Otherwise the click lambda captures this transaction,
        // so the method must be called again whenever the bound transaction changes.
        if (jobActionClickListener == null) assignVendorButton.setGone() else {
            assignVendorButton.setVisible()
            assignVendorButton.setOnClickListener { jobActionClickListener(transaction) }
        }
    }

    companion object {
        internal fun from(jobViewAction: ContentViewTransactionActionBinding): TransactionViewActionDelegate =
            TransactionViewActionDelegate(jobViewAction)
    }
}
