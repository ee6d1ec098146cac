/*
 * Feeds a list of transaction locations to a RecyclerView and shows at most four rows. When there
 * are more, the fourth row shows the last address, and every row gets the full count so one row
 * can draw a collapsed-stops marker. setAddresses replaces the list, the type and optionally the
 * helper factory, then redraws every row. The interactor receives row clicks.
 */
package com.evdezo.transactions_api_module.ui.components.transaction.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.transactions_api_module.R

class LocationsAdapter : RecyclerView.Adapter<LocationViewHolder>() {

    private var interactor: LocationsInteractor? = null

    private val addresses = mutableListOf<LocationModel>()

    private var type: EnumTransactionType = EnumTransactionType.Domestic

    private var destinationHelperFactory: DestinationHelperFactory = DefaultDestinationHelperFactory()

    /**
     * The 4 passed as capacity must match the cap in getItemCount and the position-3 check in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LocationViewHolder(
            4,
            itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_transaction_location,
                parent,
                false
            ),
            destinationHelperFactory
        )

    override fun onBindViewHolder(viewHolder: LocationViewHolder, position: Int) {
        // Position 3 exists only with four or more addresses, and it always shows the final one.
        // With 6 addresses the rows show addresses 0, 1, 2 and 5.
        if (position == 3) {
            viewHolder.bind(addresses.size, itemCount, type, addresses.last(), interactor)
        } else {
            viewHolder.bind(addresses.size, itemCount, type, addresses[position], interactor)
        }
    }

    override fun getItemCount() = if (addresses.size <= 4) addresses.size else 4

    internal fun setAddressesInteractor(interactor: LocationsInteractor?) {
        this.interactor = interactor
    }

    internal fun setAddresses(
        type: EnumTransactionType,
        addresses: List<LocationModel>,
        destinationHelperFactory: DestinationHelperFactory? = null
    ) {
        this.type = type
        // A null factory keeps the current one. A new factory reaches only holders created later,
        // because existing holders got their helpers when they were built.
        destinationHelperFactory?.let { this.destinationHelperFactory = it }
        this.addresses.run {
            clear()
            addAll(addresses)
            notifyDataSetChanged()
        }
    }
}
