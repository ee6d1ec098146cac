/*
 * Gets the transactions controller for the activity under the label "Carrier" and asks it to
 * request transactions by account key.
 */
package com.elvinex.carrier.ui.activities.home

import androidx.appcompat.app.AppCompatActivity
import com.evdezo.transactions_api_module.TransactionApiModuleController

internal object TransactionsRequestAction : Function1<AppCompatActivity, Unit> {
    override fun invoke(doWithActivity: AppCompatActivity) {
        TransactionApiModuleController.getInstance(
            doWithActivity,
            "Carrier",
        ).requestTransactionsByAccountKey()
    }
}
