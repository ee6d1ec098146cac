/*
 * Works out how each row of a multi-stop route list is labelled and styled. For the holder's
 * current adapter position it picks a title string, a background color, a text color and the text
 * to show, sets the top and bottom divider views, and passes the four values to the caller's block
 * rather than writing them into views. The three prepare methods share one row scheme and differ
 * only in whether a collapsed "more stops" row is inserted. Row text comes from getAddressText,
 * which the Name subclass overrides, or from getCollapsedStopsText for the summary row.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import android.content.Context
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.transactions_api_module.R

/**
 * Each instance is bound to one view holder, and every prepare method reads that holder's
 * adapterPosition at call time, so the result follows whatever position the holder has then.
 */
open class MultiDestinationHelper(val viewHolder: LocationViewHolder) : DestinationHelper() {
    /**
     * Picks the layout itself: at or above the holder's capacity one row becomes the "more stops"
     * summary, and below it every row shows an address. adapterItemsCount is used only to locate
     * the last row.
     */
    internal fun prepareForBinding(
        totalItemsCount: Int,
        adapterItemsCount: Int,
        type: EnumTransactionType,
        location: LocationModel,
        block: (title: Int, backgroundColor: Int, textColor: Int, addressName: String) -> Unit
    ) {
        // Equal to capacity already counts as truncated: with capacity 5 and 5 items, row 3
        // becomes the summary with a count of 5 - 4 = 1.
        if (totalItemsCount >= viewHolder.maxAdapterCapacity) {
            viewHolder.apply {
                // Branches are tested top to bottom, so 0 wins when there is a single row, and the
                // end test wins if the last row index equals maxAdapterCapacity - 2.
                when (adapterPosition) {
                    0 -> {//Starting
                        // Every branch sets both dividers because a recycled holder can keep the
                        // visibility from its previous position; the first row hides its top
                        // divider and the last row hides its bottom one, so the connecting line
                        // stops at both ends.
                        viewHolder.binding.dividerLocationTop.setGone()
                        viewHolder.binding.dividerLocationBottom.setVisible()
                        block(
                            R.string.fa_transaction_multi_destination_start,
                            R.color.colorMultiDestinationStart,
                            R.color.colorDestinationText,
                            getAddressText(itemView.context, type, location)
                        )
                    }
                    adapterItemsCount - 1 -> {//End
                        viewHolder.binding.dividerLocationBottom.setGone()
                        viewHolder.binding.dividerLocationTop.setVisible()
                        block(
                            R.string.fa_transaction_multi_destination_end,
                            R.color.colorMultiDestinationEnd,
                            R.color.colorDestinationText,
                            getAddressText(itemView.context, type, location)
                        )
                    }
                    // Worked case with capacity 5, 8 items and 5 rows: rows 0, 1, 2 and 4 show
                    // addresses (start, two stops, end), and row 3 shows 8 - (5 - 1) = 4 hidden
                    // stops.
                    maxAdapterCapacity - 2 -> {//More Stops
                        viewHolder.binding.dividerLocationTop.setVisible()
                        viewHolder.binding.dividerLocationBottom.setVisible()
                        // Here the text slot carries the hidden-stop count instead of an address,
                        // so location is not used for this row.
                        block(
                            R.string.fa_transaction_multi_destination_more_stops,
                            R.color.colorMultiDestinationMoreStops,
                            R.color.colorMultiDestinationMoreStops,
                            getCollapsedStopsText(
                                itemView.context,
                                totalItemsCount - (maxAdapterCapacity - 1)
                            )
                        )
                    }
                    else -> {//Default Stop
                        viewHolder.binding.dividerLocationTop.setVisible()
                        viewHolder.binding.dividerLocationBottom.setVisible()
                        block(
                            R.string.fa_transaction_multi_destination_stop,
                            R.color.colorMultiDestinationStop,
                            R.color.colorDestinationText,
                            getAddressText(itemView.context, type, location)
                        )
                    }
                }
            }
        } else {
            // Below capacity there is no summary row, so every middle position is an ordinary stop
            // showing its own address.
            viewHolder.apply {
                when (adapterPosition) {
                    0 -> {//Starting
                        viewHolder.binding.dividerLocationTop.setGone()
                        viewHolder.binding.dividerLocationBottom.setVisible()
                        block(
                            R.string.fa_transaction_multi_destination_start,
                            R.color.colorMultiDestinationStart,
                            R.color.colorDestinationText,
                            getAddressText(itemView.context, type, location)
                        )
                    }
                    adapterItemsCount - 1 -> {//End
                        viewHolder.binding.dividerLocationBottom.setGone()
                        viewHolder.binding.dividerLocationTop.setVisible()
                        block(
                            R.string.fa_transaction_multi_destination_end,
                            R.color.colorMultiDestinationEnd,
                            R.color.colorDestinationText,
                            getAddressText(itemView.context, type, location)
                        )
                    }
                    else -> {//Default Stop
                        viewHolder.binding.dividerLocationTop.setVisible()
                        viewHolder.binding.dividerLocationBottom.setVisible()
                        block(
                            R.string.fa_transaction_multi_destination_stop,
                            R.color.colorMultiDestinationStop,
                            R.color.colorDestinationText,
                            getAddressText(itemView.context, type, location)
                        )
                    }
                }
            }
        }
    }

    /**
     * Same scheme as the truncated branch of prepareForBinding but without the capacity check, so
     * the caller decides the list is collapsed; a totalItemsCount below maxAdapterCapacity - 1
     * gives a count of zero or less.
     */
    internal fun prepareForBindingCollapsed(
        totalItemsCount: Int,
        adapterItemsCount: Int,
        type: EnumTransactionType,
        location: LocationModel,
        block: (title: Int, backgroundColor: Int, textColor: Int, addressName: String) -> Unit
    ) {
        viewHolder.apply {
            when (adapterPosition) {
                0 -> {//Starting
                    viewHolder.binding.dividerLocationTop.setGone()
                    viewHolder.binding.dividerLocationBottom.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_start,
                        R.color.colorMultiDestinationStart,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, location)
                    )
                }
                adapterItemsCount - 1 -> {//End

                    viewHolder.binding.dividerLocationBottom.setGone()
                    viewHolder.binding.dividerLocationTop.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_end,
                        R.color.colorMultiDestinationEnd,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, location)
                    )
                }
                // Reached only when the summary position is neither the first row nor the last
                // row.
                maxAdapterCapacity - 2 -> {//More Stops
                    viewHolder.binding.dividerLocationTop.setVisible()
                    viewHolder.binding.dividerLocationBottom.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_more_stops,
                        R.color.colorMultiDestinationMoreStops,
                        R.color.colorMultiDestinationMoreStops,
                        getCollapsedStopsText(
                            itemView.context,
                            totalItemsCount - (maxAdapterCapacity - 1)
                        )
                    )
                }
                else -> {//Default Stop
                    viewHolder.binding.dividerLocationTop.setVisible()
                    viewHolder.binding.dividerLocationBottom.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_stop,
                        R.color.colorMultiDestinationStop,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, location)
                    )
                }
            }
        }
    }

    /**
     * Full-list scheme matching the below-capacity branch of prepareForBinding; it needs no total
     * count because no row summarises hidden stops.
     */
    internal fun prepareForBindingExpanded(
        adapterItemsCount: Int,
        type: EnumTransactionType,
        location: LocationModel,
        block: (title: Int, backgroundColor: Int, textColor: Int, addressName: String) -> Unit
    ) {
        viewHolder.apply {
            when (adapterPosition) {
                0 -> {//Starting
                    viewHolder.binding.dividerLocationTop.setGone()
                    viewHolder.binding.dividerLocationBottom.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_start,
                        R.color.colorMultiDestinationStart,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, location)
                    )
                }
                adapterItemsCount - 1 -> {//End
                    viewHolder.binding.dividerLocationBottom.setGone()
                    viewHolder.binding.dividerLocationTop.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_end,
                        R.color.colorMultiDestinationEnd,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, location)
                    )
                }
                else -> {//Default Stop
                    viewHolder.binding.dividerLocationTop.setVisible()
                    viewHolder.binding.dividerLocationBottom.setVisible()
                    block(
                        R.string.fa_transaction_multi_destination_stop,
                        R.color.colorMultiDestinationStop,
                        R.color.colorDestinationText,
                        getAddressText(itemView.context, type, location)
                    )
                }
            }
        }
    }

    /**
     * Passes count as the format argument of the more-stops string resource, resolved through the
     * given context.
     */
    fun getCollapsedStopsText(context: Context, count: Int) =
        context.getString(R.string.multi_destination_more_stops, count)

}
