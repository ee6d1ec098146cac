/*
 * Lists carrier search results by name and mobile number, and hands a tapped carrier's
 * BasicCarrierInfo to ViewCarrierSearchInteraction. Rows are diffed by key for identity and by
 * full data-class equality for content.
 */
package com.evdezo.carrierlist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.carrierlist.databinding.ItemCarrierSearchBinding
import com.evdezo.carrierlist.dialogs.ViewCarrierSearchInteraction
import com.evdezo.carrierlist.models.BasicCarrierInfo

/** The search results: each driver's name and mobile; a tap hands the driver on. */
class CarriersListSearchAdapter(private val interaction: ViewCarrierSearchInteraction) :
    ListAdapter<BasicCarrierInfo, CarriersListSearchAdapter.ViewHolder>(Diff) {

    inner class ViewHolder(private val binding: ItemCarrierSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(carrierInfo: BasicCarrierInfo) {
            binding.tvName.text = carrierInfo.name
            binding.tvMobile.text = carrierInfo.mobile
            // The listener captures this bind's carrierInfo, so a recycled row reports the carrier
            // it now shows.
            binding.root.setOnClickListener { interaction.onCarrierClicked(carrierInfo) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCarrierSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    private object Diff : DiffUtil.ItemCallback<BasicCarrierInfo>() {
        // The same key means the same carrier, so a changed name or mobile number redraws the row
        // in place instead of removing it and inserting it again.
        override fun areItemsTheSame(oldItem: BasicCarrierInfo, newItem: BasicCarrierInfo) = oldItem.key == newItem.key
        // Data-class equality compares every constructor field, including vehicle type and account
        // state, which this row does not show.
        override fun areContentsTheSame(oldItem: BasicCarrierInfo, newItem: BasicCarrierInfo) = oldItem == newItem
    }
}
