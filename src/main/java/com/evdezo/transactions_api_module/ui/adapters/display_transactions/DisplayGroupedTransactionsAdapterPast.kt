/*
 * Shows past loads as a ListAdapter of TransactionView rows, each filled by setPastLoadsInfo, and
 * supplies header text to StickyHeaderItemDecorator. A canceled load gets the canceled-loads label
 * as its header; any other load gets its payment status name. The decorator starts a new group
 * whenever a row's text differs from the previous row's. This adapter does not sort, so the list
 * handed to submitList must already keep each status together.
 */
package com.evdezo.transactions_api_module.ui.adapters.display_transactions

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.components.recycler_view.StickyHeaderItemDecorator
import com.evdezo.transactions_api_module.ui.components.transaction.TransactionView
import com.evdezo.transactions_api_module.utils.setPastLoadsInfo

/**
 * Past loads under a header per payment status (pending POD upload, pending POD submission,
 * pending payment cycle, declined, paid), canceled loads last.
 */
class DisplayGroupedTransactionsAdapterPast(
    private val context: Context,
    private val iDisplayShipments: IDisplayShipments,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val appName: EnumAppName
) : ListAdapter<TransactionModel, DisplayTransactionsAdapter.ViewHolder>(DisplayTransactionsAdapter.DIFF),
    StickyHeaderItemDecorator.StickyHeaderAdapter {

    /**
     * Built once and shared by every bind.
     */
    private val preferenceHelper = BaseModelPreferenceHelper(context, appName)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DisplayTransactionsAdapter.ViewHolder(
        TransactionView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: DisplayTransactionsAdapter.ViewHolder, position: Int) {
        val transaction = getItem(position)
        holder.view.setPastLoadsInfo(appName, transaction, enumDisplayTransactionsType, preferenceHelper)
        holder.view.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it reflects any moves made after the
            // row was bound.
            iDisplayShipments.onClick(transaction, holder.bindingAdapterPosition, enumDisplayTransactionsType)
        }
        // Runs on every bind of the first row, not just once, so the host may get it repeatedly.
        if (position == 0) iDisplayShipments.onFirstItemReady(holder.itemView)
    }

    override fun getHeaderText(position: Int): String? {
        // An out-of-range position gives no header instead of throwing.
        val transaction = currentList.getOrNull(position) ?: return null
        // Cancellation is checked first, so a canceled load goes under canceled loads whatever its
        // payment status; a load with no payment status gets no header.
        return if (EnumShipmentStatus.isCancelledTransaction(transaction.enumShiftStatus)) context.getString(R.string.tx_lists_canceled_loads)
        else transaction.enumPaymentStatus?.let { context.getString(it.nameResource) }
    }
}
