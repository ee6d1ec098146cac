/*
 * Binds one withdrawable transaction row. It fills the row's view from the item, passes taps on
 * the overlay to the interactor, and draws an accent stroke when the item is selected or a
 * transparent one otherwise.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.listing

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.ItemTfastTransactionBinding
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel
import com.evdezo.transactions_api_module.utils.setTFastLoadsInfo

class TfastLoadViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
  val binding = ItemTfastTransactionBinding.bind(itemView)

  fun bind(
      appName: EnumAppName,
      item: WithdrawableTransactionUIModel,
      tFastLoadInteractor: TFastLoadInteractor
  ): Unit = with(binding) {
    transactionView.setTFastLoadsInfo(appName, item)

    containerTransactionView.apply {
      // The listener is set again on every bind, so a recycled holder reports the item it
      // currently shows.
      viewOverlay.setOnClickListener {
        tFastLoadInteractor.onTFastListItemClicked(item)
      }

      // The stroke reflects isSelected only at bind time, so it changes only when the adapter
      // rebinds this row.
      setStrokeColor(
          if (item.isSelected) {
            ContextCompat.getColor(context, R.color.colorAccent)
          } else {
            ContextCompat.getColor(context, R.color.transparent)
          },
      )
    }
  }
}
