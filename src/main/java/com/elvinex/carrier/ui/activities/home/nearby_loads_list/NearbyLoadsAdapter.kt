/*
 * Shows TransactionModel shipments in a RecyclerView through NearbyLoadsViewHolder rows, which
 * receive the Activity and the IDisplayShipments listener that handles clicks. setData diffs the
 * current list against the new one, dispatches the resulting change notifications, and only then
 * stores the new list for binding and counting.
 */
package com.elvinex.carrier.ui.activities.home.nearby_loads_list

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.databinding.ItemNearbyLoadBinding
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments

class NearbyLoadsAdapter(
    private val activity: Activity,
    private val displayShipmentsInteractionListener: IDisplayShipments
) : RecyclerView.Adapter<NearbyLoadsViewHolder>() {

    /**
     * Starts empty, so the first setData reports every item as inserted.
     */
    private var shipmentsList: List<TransactionModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyLoadsViewHolder {
        val itemBinding =
            ItemNearbyLoadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NearbyLoadsViewHolder(
            itemBinding,
            activity,
            displayShipmentsInteractionListener
        )
    }

    override fun onBindViewHolder(holder: NearbyLoadsViewHolder, position: Int) {
        val shipment = shipmentsList[position]
        holder.bindTo(shipmentModel = shipment)
    }

    override fun getItemCount(): Int {
        return shipmentsList.size
    }

    fun setData(newList: List<TransactionModel>) {
        // The diff runs while shipmentsList still holds the shown data, so oldList matches what
        // the rows currently display.
        notifyChanges(shipmentsList, newList)
        this.shipmentsList = newList
    }

    private fun notifyChanges(
        oldList: List<TransactionModel>,
        newList: List<TransactionModel>
    ) {
        val diffUtil = DiffUtil.calculateDiff(object :
            DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows count as the same item when their ids match; areContentsTheSame then uses
                // TransactionModel equality to decide whether that row needs a rebind.
                return oldList[oldItemPosition].id == newList[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }
        })
        diffUtil.dispatchUpdatesTo(this)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is only reused at the same position; a list
     * of 50 items yields 50 types.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
