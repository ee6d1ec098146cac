/*
 * Supplies withdrawable transactions to a RecyclerView and manages their selection. The list is
 * kept by reference and changed in place. Select-all and deselect-all set every isSelected flag,
 * redraw the whole list and report the list to the interactor. toggleItem flips one item, found by
 * id, and redraws only that row. Holders read isSelected only when bound, so every flag change
 * needs a notify call after it.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel

class TfastLoadsAdapter(
    private val items: MutableList<WithdrawableTransactionUIModel>,
    private val appName: EnumAppName,
    private val tFastLoadInteractor: TFastLoadInteractor,
) : RecyclerView.Adapter<TfastLoadViewHolder>() {
  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): TfastLoadViewHolder {
    // Inflate the custom layout

    val transactionView =
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_tfast_transaction,
            parent,
            false,
        )
    // Return a new holder instance
    return TfastLoadViewHolder(transactionView)
  }

  override fun onBindViewHolder(
      holder: TfastLoadViewHolder,
      position: Int,
  ) {
    holder.bind(appName,items[position], tFastLoadInteractor = tFastLoadInteractor)
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * This returns the adapter's own list, so a caller's edits change what is shown.
   */
  fun getItems(): MutableList<WithdrawableTransactionUIModel> = items

  fun selectAllItems() {
    items.forEach { it.isSelected = true }
    notifyDataSetChanged()
    // The interactor gets the full list through the same callback after both bulk selection and
    // bulk deselection.
    tFastLoadInteractor.onAllTFastLoadsSelected(getItems())
  }

  fun deselectAllItems() {
    items.forEach { it.isSelected = false }
    notifyDataSetChanged()
    tFastLoadInteractor.onAllTFastLoadsSelected(getItems())
  }

  fun toggleItem(item: WithdrawableTransactionUIModel) {
    // Matching is by id, so an equal-id copy still toggles the stored instance. An id that is not
    // in the list does nothing.
    val selectedItem = items.find { it.id == item.id } ?: return
    items.find { it.id == item.id }?.isSelected = !(selectedItem.isSelected)
    notifyItemChanged(items.indexOf(selectedItem))
  }
}
