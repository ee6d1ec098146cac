/*
 * Shows a checkable list of carriers that a text query can narrow, and reports each tap to the
 * caller. The Filter from getFilter builds a matching sublist, publishResults swaps it into
 * filteredCarriersList and redraws, and clearSearch brings back the full list. Check marks come
 * from selectedCarriersKey, which the adapter reads but never changes. Every toggle goes out
 * through callback with the carrier key, the new checked state and the row position.
 */
package com.evdezo.wallet.filter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.evdezo.base_module.utilities.formatLicensePlateForDisplay
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.wallet.FragmentWallet
import com.evdezo.wallet.R
import com.evdezo.wallet.analytics.Events
import com.evdezo.wallet.databinding.ItemWalletFilterCarriersBinding

class WalletFilterAdapter(
    private val walletMode: FragmentWallet.WalletMode,
    activity: Activity,
    private val carriersList: ArrayList<Carrier>,
    private val callback: (String, Boolean, Int) -> Unit
) : RecyclerView.Adapter<WalletFilterAdapter.WalletFilterViewModel>(), Filterable {
    /**
     * Keys of the carriers drawn as checked. A toggled row keeps its mark after rebinding only if
     * the callback owner adds or removes the key here.
     */
    var selectedCarriersKey: ArrayList<String> = arrayListOf()

    /**
     * Called with the match count each time a filter result is published, before the rows are
     * redrawn.
     */
    var filterCallback: ((filteredCarriersListSize: Int) -> Unit)? = null

    /**
     * Starts as the same list instance as carriersList, and an empty query or clearSearch points
     * it back there.
     */
    private var filteredCarriersList: ArrayList<Carrier> = carriersList

    fun clearSearch() {
        filteredCarriersList = carriersList
        notifyDataSetChanged()
    }

    inner class WalletFilterViewModel(root: View) : RecyclerView.ViewHolder(root) {
        private val binding = ItemWalletFilterCarriersBinding.bind(root)
        fun bind(carrierModel: Carrier) = with(binding) {
            tvCarrierName.text = carrierModel.basicCarrierInfo.name
            tvVehicleNumber.text = carrierModel.basicCarrierInfo.vehiclePlate.formatLicensePlateForDisplay()

            cbCarrier.isChecked = selectedCarriersKey.contains(carrierModel.basicCarrierInfo.key)

            // Flips the checkbox first, so the callback receives the state after the tap.
            root.setOnClickListener {
                cbCarrier.isChecked = !cbCarrier.isChecked
                callback(
                    carrierModel.basicCarrierInfo.key,
                    binding.cbCarrier.isChecked,
                    absoluteAdapterPosition
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletFilterViewModel =
        WalletFilterViewModel(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_wallet_filter_carriers, parent, false)
        )

    /**
     * Both branches give the filtered size. With 5 carriers and 2 matches it returns 2, and when
     * all carriers match the two sizes are equal anyway.
     */
    override fun getItemCount(): Int = if (filteredCarriersList.size != carriersList.size) {
        filteredCarriersList.size
    } else {
        carriersList.size
    }

    override fun onBindViewHolder(holder: WalletFilterViewModel, position: Int) {
        // Equal sizes mean every carrier matched, and matching keeps the original order, so an
        // index gives the same carrier in either list.
        if (filteredCarriersList.size != carriersList.size) {
            holder.bind(filteredCarriersList[position])
        } else {
            holder.bind(carriersList[position])
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread. A carrier matches when its name or raw vehicle
             * plate contains the query, ignoring case, so "ab" matches a carrier named "Abe".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: ArrayList<Carrier> = if (charString.isEmpty()) {
                    carriersList
                } else {
                    val filteredList: ArrayList<Carrier> = arrayListOf()
                    carriersList.forEach {
                        if (it.basicCarrierInfo.name.contains(charString, true) ||
                            it.basicCarrierInfo.vehiclePlate.contains(
                                charString,
                                true
                            )
                        ) {
                            filteredList.add(it)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            /**
             * Runs on the main thread: it reports the count, logs it with the query and
             * walletMode, then redraws.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                filteredCarriersList =
                    (filterResults.values as ArrayList<Carrier>)
                filterCallback?.let { callbackFunction ->
                    callbackFunction(filteredCarriersList.size)
                }

                Events.logFilterWithVehicleIdResultCount(
                    charSequence.toString(),
                    filteredCarriersList.size,
                    walletMode
                )

                notifyDataSetChanged()
            }
        }
    }

}
