/*
 * Keeps the current transaction model in memory and also writes it to a preference store so it can
 * be restored. Setting updates both places. Getting returns the in-memory value and reads the
 * store only when that value is null.
 */
package com.evdezo.transactions_api_module.utils

import android.content.Context
import com.evdezo.base_module.navigation.Target
import com.evdezo.transactions_api_module.model.TransactionModel

object TransactionModelDataStorage {

    private var transactionModel: TransactionModel? = null

    fun setTransactionModel(context: Context, model: TransactionModel?) {
        // Passing null clears only memory and leaves the stored copy, so the next get reloads the
        // previously persisted model.
        transactionModel = model
        // preference helper that persists the current transaction model
        val preferenceHelper = TransactionModelPreferenceHelper(context, Target.appName)
        model?.let { preferenceHelper.putCurrentTransactionModel(it) }
    }


    fun getTransactionModel(context: Context): TransactionModel? {

        if (transactionModel == null)
        transactionModel = TransactionModelPreferenceHelper(context, Target.appName).getCurrentTransactionModel()
        return transactionModel

    }
}
