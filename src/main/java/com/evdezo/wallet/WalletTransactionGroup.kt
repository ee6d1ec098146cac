/*
 * Holds one date bucket of transactions with its display total and count, plus the isExpanded flag
 * that WalletGroupAdapter toggles on tap.
 */
package com.evdezo.wallet

import androidx.recyclerview.widget.DiffUtil

import com.evdezo.transactions_api_module.model.TransactionModel

data class WalletTransactionGroup(
    val date: String,
    val total: String,
    val count: Int,
    val transactions: List<TransactionModel>,
    var isExpanded: Boolean = false
) {
    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WalletTransactionGroup>() {
            override fun areItemsTheSame(
                oldItem: WalletTransactionGroup,
                newItem: WalletTransactionGroup
            ): Boolean = oldItem.date == newItem.date

            override fun areContentsTheSame(
                oldItem: WalletTransactionGroup,
                newItem: WalletTransactionGroup
            ): Boolean = oldItem == newItem
        }
    }

}
