/*
 * Builds the display tags for a transaction from its model flags and the running app. The from
 * factory adds bonus, returned and recommended tags in that fixed order, then adds a confirmation
 * tag only for some apps.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.constants

import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.model.TransactionModel

enum class TransactionType {
    RETURNED, CONFIRMED, UNCONFIRMED, RECOMMENDED, HAS_BONUS;

    companion object {
        @JvmStatic
        fun from(
            appName: EnumAppName,
            transaction: TransactionModel
        ): List<TransactionType> {
            val list = arrayListOf<TransactionType>()
            if (transaction.bonus > 0) list.add(HAS_BONUS)
            if (transaction.isReturnLoad) list.add(RETURNED)
            if (transaction.isRecommended) list.add(RECOMMENDED)
            // Only GO and Ops get CONFIRMED or UNCONFIRMED. For example, a GO transaction with
            // bonus 5, returned and unconfirmed yields [HAS_BONUS, RETURNED, UNCONFIRMED]. Other
            // apps may get an empty list.
            when (appName) {
                EnumAppName.GO, EnumAppName.Ops -> {
                    if (transaction.isConfirmed) list.add(CONFIRMED) else list.add(
                        UNCONFIRMED
                    )
                }
                else -> {
                } // do nothing
            }
            return list
        }
    }
}
