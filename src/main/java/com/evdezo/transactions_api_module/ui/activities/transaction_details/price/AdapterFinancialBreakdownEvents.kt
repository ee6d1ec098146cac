/*
 * The adapter keeps its own list of events. submitList replaces it and redraws every row, addItem
 * appends one row at the end, and ViewHolderFinancialCategory.setData fills each row with the
 * preference helper and context.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.price

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventModel

/** The rows of a financial breakdown: the server's events, then any rows added locally. */
class AdapterFinancialBreakdownEvents(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val context: Context,
) : RecyclerView.Adapter<ViewHolderFinancialCategory>() {
    /**
     * submitList copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val events = ArrayList<FinancialBreakDownEventModel>()

    fun submitList(list: List<FinancialBreakDownEventModel>) {
        events.clear()
        events.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(event: FinancialBreakDownEventModel) {
        events.add(event)
        // With three rows, the added event lands at index 3, so only that position is announced.
        notifyItemInserted(events.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolderFinancialCategory(
        LayoutInflater.from(parent.context).inflate(R.layout.item_financial, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolderFinancialCategory, position: Int) =
        holder.setData(events[position], preferenceHelper, context)

    override fun getItemCount() = events.size
}
