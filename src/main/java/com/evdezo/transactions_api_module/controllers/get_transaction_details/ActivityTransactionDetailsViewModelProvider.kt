/*
 * Supplies the GetTransactionDetailsViewModel scoped to the given activity, so repeated calls for
 * that activity return the same instance.
 */
package com.evdezo.transactions_api_module.controllers.get_transaction_details

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityTransactionDetailsViewModelProvider(
    private val activity: Activity,
) : Function0<GetTransactionDetailsViewModel> {
    /**
     * The activity must be an AppCompatActivity, or this cast throws.
     */
    override fun invoke() = ViewModelProvider(activity as AppCompatActivity).get(
        GetTransactionDetailsViewModel::class.java
    )
}
