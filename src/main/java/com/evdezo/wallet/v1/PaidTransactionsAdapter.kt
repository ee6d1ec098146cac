/*
 * A ListAdapter works out row changes between submitted lists of TransactionModel using
 * DIFF_CALLBACK. Each row holder shows a load's id and carrier net price, plus a nested list of
 * stops drawn by the private AddressesAdapter. A tap on a row is passed to IDisplayShipments with
 * the row's current position and the display type given at construction.
 */
package com.evdezo.wallet.v1

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments
import com.evdezo.wallet.R
import com.evdezo.wallet.databinding.ItemDisplayPayedTransactionsBinding

/**
 * One payment group's loads: each with its number, what the carrier gets for it and its stops in
 * order. A tap on a load reaches the listener. The pool is the one every group's list shares.
 */
class PaidTransactionsAdapter(
    private val context: Context,
    private val onMyShipmentsInteraction: IDisplayShipments,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val enumAppName: EnumAppName,
    private val viewPool: RecyclerView.RecycledViewPool
) : ListAdapter<TransactionModel, PaidTransactionsAdapter.PaidTransactionViewHolder>(DIFF_CALLBACK) {

    /**
     * Inflates with the adapter's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaidTransactionViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_display_payed_transactions, parent, false)
    )

    override fun onBindViewHolder(holder: PaidTransactionViewHolder, position: Int) = holder.bind(getItem(position))

    inner class PaidTransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Created once per holder and reused on every rebind of this row.
        private val binding = ItemDisplayPayedTransactionsBinding.bind(itemView)

        fun bind(transaction: TransactionModel) {
            binding.tvTransactionId.text = transaction.id
            binding.tvCarrierNetPrice.text = transaction.carrierNetPrice.toString()
            // A new layout manager and stops adapter are set on every bind, so a recycled row
            // drops the previous load's stops entirely.
            binding.rvAddresses.layoutManager = LinearLayoutManager(context)
            binding.rvAddresses.adapter = AddressesAdapter(transaction.addressesList)
            binding.containerWalletItemTransactions.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so it follows moves since binding;
                // it is RecyclerView.NO_POSITION (-1) if the row has just been removed.
                onMyShipmentsInteraction.onClick(transaction, bindingAdapterPosition, enumDisplayTransactionsType)
            }
        }
    }

    /**
     * One line of text per stop, using the platform simple_list_item_1 layout, whose root is a
     * TextView.
     */
    private class AddressesAdapter(private val addresses: List<LocationModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        /**
         * Shows the stop's address, or its name when the address is null.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = addresses[position].address ?: addresses[position].name
        }

        override fun getItemCount() = addresses.size
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TransactionModel>() {
            // Rows match by key, so a reordered list moves rows instead of rebinding all of them.
            override fun areItemsTheSame(oldItem: TransactionModel, newItem: TransactionModel) = oldItem.key == newItem.key
            // Relies on TransactionModel's equals; any difference rebinds the row.
            override fun areContentsTheSame(oldItem: TransactionModel, newItem: TransactionModel) = oldItem == newItem
        }
    }
}
