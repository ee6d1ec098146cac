/*
 * Shows the located drivers as cards under the map. Each card binds the name, the tracking status
 * text and the last-seen time, and forwards taps to ViewCarrierInteraction: the call button calls,
 * and the card itself opens tracking. Rows are diffed with CarrierListAdapter's CarrierDiffUtil,
 * and submitList hands over a copy of the list, so that changes made in place to the caller's list
 * are still seen as a new list.
 */
package com.evdezo.carrierlist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.databinding.ItemCarrierInMapBinding
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.utilities.UtilityDate
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus

/** The cards under the map, one per located driver: name, status, last seen; a tap on call calls. */
class CarriersListInMapAdapter(
    private val viewCarrierInteraction: ViewCarrierInteraction,
    private val locale: EnumLocale
) : ListAdapter<Carrier, CarriersListInMapAdapter.ViewHolder>(CarrierListAdapter.CarrierDiffUtil) {

    inner class ViewHolder(private val binding: ItemCarrierInMapBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(carrier: Carrier) = with(binding) {
            val context = root.context
            tvName.text = carrier.basicCarrierInfo.name
            tvStatus.text = context.getString(
                when (carrier.carrierLocation.status) {
                    EnumCarrierStatus.ACTIVE -> R.string.active_status
                    EnumCarrierStatus.IN_PROGRESS -> R.string.in_progress_status
                    EnumCarrierStatus.INACTIVE -> R.string.inactive_status
                }
            )
            // When UtilityDate cannot read locationTime as a date, it returns that text unchanged,
            // so the label then shows the raw value after the prefix.
            tvLastSeen.text = context.getString(R.string.last_seen) + " " +
                UtilityDate.getCarrierLastSeenDate(carrier.carrierLocation.locationTime, locale)
            // Listeners are set again on each bind, so a recycled card always acts on the carrier
            // it now shows.
            tvCall.setOnClickListener { viewCarrierInteraction.onCall(carrier) }
            root.setOnClickListener { viewCarrierInteraction.onViewTracking(carrier) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCarrierInMapBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    /** The map screen hands in its own list again after changing it: a copy is compared with what shows. */
    override fun submitList(list: List<Carrier>?) = super.submitList(list?.toList())
}
