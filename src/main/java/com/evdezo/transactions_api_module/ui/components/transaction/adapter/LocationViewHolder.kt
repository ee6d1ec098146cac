/*
 * Styles one row in a capped list of transaction locations. It picks the route icon, icon colour,
 * text colour and the two divider lines from its adapter position and from the list sizes, and
 * takes the row text from a helper's address label. Both helpers come from the factory when the
 * holder is built: one serves lists of more than two shown rows, the other lists of one or two.
 * When the full list is longer than maxAdapterCapacity, the row before the last shows a count of
 * hidden stops instead of an address.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.getColor
import com.evdezo.base_module.utilities.getString
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.setFaIcon
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.ItemTransactionLocationBinding

class LocationViewHolder(
    val maxAdapterCapacity: Int,
    itemView: View,
    destinationHelperFactory: DestinationHelperFactory
) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemTransactionLocationBinding.bind(itemView)

    /**
     * Both helpers are given this holder; the multi-destination code reads position, binding and
     * capacity back through its viewHolder.
     */
    private val multiDestinationHelper = destinationHelperFactory.multiDestinationHelper(this)

    private val singleDestinationHelper = destinationHelperFactory.singleDestinationHelper(this)

    /**
     * totalItemsCount is the full address count and adapterItemsCount the number of rows shown. A
     * row's role comes from viewHolder.adapterPosition, not from location, which only feeds the
     * address text and the click callback.
     */
    internal fun bind(
        totalItemsCount: Int,
        adapterItemsCount: Int,
        type: EnumTransactionType,
        location: LocationModel,
        interactor: LocationsInteractor?
    ) {
        // The listener is replaced on every bind, so a recycled row reports the location it now
        // shows; with a null interactor a tap does nothing.
        itemView.setOnClickListener { interactor?.onLocationClick(location) }

        // Three or more rows use start, stop and end icons. One or two rows use the
        // single-destination icon in both positions, told apart only by their start and end
        // colours.
        if (adapterItemsCount > 2) {
            // Everything fits here: with 3 addresses and capacity 4, positions 0, 1 and 2 become
            // start, stop and end.
            if (totalItemsCount < multiDestinationHelper.viewHolder.maxAdapterCapacity) {
                multiDestinationHelper.run {
                    when (viewHolder.adapterPosition) {
                        0 -> {
                            // The first row has no top divider and the last has no bottom one, so
                            // divider lines show only between rows.
                            viewHolder.binding.dividerLocationTop.setGone()
                            viewHolder.binding.dividerLocationBottom.setVisible()
                            bind(
                                R.string.fa_transaction_multi_destination_start,
                                R.color.colorMultiDestinationStart,
                                R.color.colorDestinationText,
                                getAddressText(viewHolder.itemView.context, type, location)
                            )
                        }

                        adapterItemsCount - 1 -> {
                            viewHolder.binding.dividerLocationBottom.setGone()
                            viewHolder.binding.dividerLocationTop.setVisible()
                            bind(
                                R.string.fa_transaction_multi_destination_end,
                                R.color.colorMultiDestinationEnd,
                                R.color.colorDestinationText,
                                getAddressText(viewHolder.itemView.context, type, location)
                            )
                        }

                        else -> {
                            viewHolder.binding.dividerLocationTop.setVisible()
                            viewHolder.binding.dividerLocationBottom.setVisible()
                            bind(
                                R.string.fa_transaction_multi_destination_stop,
                                R.color.colorMultiDestinationStop,
                                R.color.colorDestinationText,
                                getAddressText(viewHolder.itemView.context, type, location)
                            )
                        }
                    }
                }
            } else {
                // The list overflows, so the adapter shows capacity rows (4). Position 0 is the
                // start, position 3 the end (bound to the last address), position 2 the collapsed
                // marker and position 1 a normal stop.
                multiDestinationHelper.run {
                    when (viewHolder.adapterPosition) {
                        0 -> {
                            viewHolder.binding.dividerLocationTop.setGone()
                            viewHolder.binding.dividerLocationBottom.setVisible()
                            bind(
                                R.string.fa_transaction_multi_destination_start,
                                R.color.colorMultiDestinationStart,
                                R.color.colorDestinationText,
                                getAddressText(viewHolder.itemView.context, type, location)
                            )
                        }

                        adapterItemsCount - 1 -> {
                            viewHolder.binding.dividerLocationBottom.setGone()
                            viewHolder.binding.dividerLocationTop.setVisible()
                            bind(
                                R.string.fa_transaction_multi_destination_end,
                                R.color.colorMultiDestinationEnd,
                                R.color.colorDestinationText,
                                getAddressText(viewHolder.itemView.context, type, location)
                            )
                        }

                        // This is checked after adapterItemsCount - 1, which here equals capacity
                        // - 1, so the marker sits just before the last row. Example: 6 addresses
                        // and capacity 4 give 6 - (4 - 1) = 3 hidden stops. Those are addresses 2
                        // to 4, since rows 0 and 1 show addresses 0 and 1 and row 3 shows the last
                        // one.
                        viewHolder.maxAdapterCapacity - 2 -> {
                            viewHolder.binding.dividerLocationTop.setVisible()
                            viewHolder.binding.dividerLocationBottom.setVisible()
                            // The marker uses the more-stops colour for both icon and text, and
                            // its click still reports the location passed in for this position.
                            bind(
                                R.string.fa_transaction_multi_destination_more_stops,
                                R.color.colorMultiDestinationMoreStops,
                                R.color.colorMultiDestinationMoreStops,
                                getCollapsedStopsText(
                                    viewHolder.itemView.context,
                                    totalItemsCount - (viewHolder.maxAdapterCapacity - 1)
                                )
                            )
                        }

                        else -> {
                            viewHolder.binding.dividerLocationTop.setVisible()
                            viewHolder.binding.dividerLocationBottom.setVisible()
                            bind(
                                R.string.fa_transaction_multi_destination_stop,
                                R.color.colorMultiDestinationStop,
                                R.color.colorDestinationText,
                                getAddressText(viewHolder.itemView.context, type, location)
                            )
                        }
                    }
                }
            }
        } else {
            singleDestinationHelper.run {
                // Positions above 1 match no branch, so only lists of one or two rows get styled
                // here.
                when (viewHolder.adapterPosition) {
                    0 -> {
                        viewHolder.binding.dividerLocationTop.setGone()
                        viewHolder.binding.dividerLocationBottom.setVisible()
                        bind(
                            R.string.fa_transaction_single_destination,
                            R.color.colorSingleDestinationStart,
                            R.color.colorDestinationText,
                            getAddressText(viewHolder.itemView.context, type, location)
                        )
                    }

                    1 -> {
                        viewHolder.binding.dividerLocationTop.setVisible()
                        viewHolder.binding.dividerLocationBottom.setGone()
                        bind(
                            R.string.fa_transaction_single_destination,
                            R.color.colorSingleDestinationEnd,
                            R.color.colorDestinationText,
                            getAddressText(viewHolder.itemView.context, type, location)
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets the icon glyph from a string resource in the solid style together with its colour, then
     * the label text and its colour. getString and getColor are called with the icon view as
     * receiver.
     */
    private fun bind(
        @StringRes iconResId: Int,
        @ColorRes iconColorResId: Int,
        @ColorRes textColorResId: Int,
        locationText: String
    ) = binding.tvTransactionLocationIcon.run {
        setFaIcon(
            faString = getString(iconResId),
            style = IconStyle.Solid,
            color = getColor(iconColorResId)
        )
        binding.tvTransactionLocation.run {
            text = locationText
            setTextColor(getColor(textColorResId))
        }
    }
}
