/*
 * Keeps one TransactionModel in the base helper's shared preferences as a Gson JSON string under a
 * fixed key, so each put replaces the previous model; the getter returns null when nothing has
 * been stored.
 */
package com.evdezo.transactions_api_module.utils

import android.content.Context
import com.google.gson.Gson
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.model.TransactionModel

class TransactionModelPreferenceHelper(
    context: Context,
    enumAppName: EnumAppName
) :
    BaseModelPreferenceHelper(context, enumAppName) {


    fun putCurrentTransactionModel(transactionModel: TransactionModel) {
        sharedPreferences.edit().putString("TRANSACTION_MODEL", Gson().toJson(transactionModel))
            .apply()
    }

    fun getCurrentTransactionModel(): TransactionModel? {
        // A stored value is parsed straight back into TransactionModel, so its JSON must still
        // match the class's field layout.
        return sharedPreferences.getString("TRANSACTION_MODEL", null)?.let {
            Gson().fromJson(it, TransactionModel::class.java)
        }
    }
}
