/*
 * Styles the two rows of a single-destination route: from the holder's adapter position it sets
 * the dividers and passes a title, background color, text color and getAddressText result to the
 * caller's block.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.transactions_api_module.R

open class SingleDestinationHelper(val viewHolder: LocationViewHolder) : DestinationHelper() {
    internal fun prepareForBinding(
        type: EnumTransactionType,
        destination: LocationModel,
        block: (title: Int, backgroundColor: Int, textColor: Int, addressName: String) -> Unit
    ) {
        viewHolder.apply {
            // Only positions 0 and 1 are handled; any other position touches neither the dividers
            // nor block, and leaves the row as it was.
            when (adapterPosition) {
                0 -> {
                    viewHolder.binding.dividerLocationTop.setGone()
                    viewHolder.binding.dividerLocationBottom.setVisible()
                    block(
                        R.string.fa_transaction_single_destination,
                        R.color.colorSingleDestinationStart,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, destination)
                    )
                }
                // Both rows share one title and differ only in background color, and this row
                // hides its bottom divider to end the connecting line.
                1 -> {
                    viewHolder.binding.dividerLocationTop.setVisible()
                    viewHolder.binding.dividerLocationBottom.setGone()
                    block(
                        R.string.fa_transaction_single_destination,
                        R.color.colorSingleDestinationEnd,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, destination)
                    )
                }
            }
        }
    }
}
