/*
 * Shows carriers in a RecyclerView, either as two titled sections (recommended, then all others)
 * or as a flat list of search results, and reports each pick to the host through
 * OnAssignCarrierInteraction. The mode comes from comparing the size of filteredCarriersList with
 * the combined sizes of the suggested and explicit lists. Equal sizes give sections with headers;
 * different sizes give a flat list. getItemCount, getItemViewType and onBindViewHolder each repeat
 * that comparison and must agree on positions. The filter replaces filteredCarriersList and
 * redraws the list, and numberOfAvailableShipments decides whether a row toggles a checkbox or
 * assigns the carrier at once.
 */
package com.elvinex.carrier.ui.activities.assign_carriers

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.transactions_api_module.enums.EnumAssignedCarriersStates
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel
import java.util.ArrayList

class AssignCarriersAdapter(
    private val activity: Activity,
    private val numberOfAvailableShipments: Int,
    private val carriersList: ArrayList<SuggestedCarrierModel>,
    private val suggestedCarriersList: ArrayList<SuggestedCarrierModel>,
    private val explicitCarriersList: ArrayList<SuggestedCarrierModel>,
    private val onAssignCarrierInteraction: OnAssignCarrierInteraction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same list object as carriersList; the filter later swaps in either that list
     * again or a new list of matches.
     */
    private var filteredCarriersList = carriersList

    /**
     * View type codes; both header types inflate the same header layout and differ only in where
     * they sit and which title they get.
     */
    private val TYPE_ITEM = 2
    private var TYPE_HEADER_SUGGESTED = 0
    private val TYPE_HEADER_EXPLICIT = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return if (viewType == TYPE_HEADER_SUGGESTED || viewType == TYPE_HEADER_EXPLICIT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_assign_carriers_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_assign_carriers, parent, false)
            MyViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        recyclerViewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {

        if (recyclerViewHolder is HeaderViewHolder) {

            // Position 0 gets the recommended title only when suggestions exist; the other header,
            // at 0 or after the suggestions, gets the all-carriers title.
            if (position == 0 && suggestedCarriersList.size != 0) {
                recyclerViewHolder.headerTextView.text = activity.getString(R.string.recommended_carriers)
            } else {
                recyclerViewHolder.headerTextView.text = activity.getString(R.string.all_carriers)
            }

        } else {
            val holder = recyclerViewHolder as MyViewHolder
            val carrierModel = when {
                // Search mode has no headers, so the position indexes the filtered list directly.
                filteredCarriersList.size < suggestedCarriersList.size + explicitCarriersList.size -> {
                    filteredCarriersList[position]
                }
                // Sectioned mode has a header at 0, so suggestions sit at positions 1 to size. For
                // example, 3 suggested and 2 explicit give header 0, suggested 1-3, header 4 and
                // explicit 5-6.
                position <= suggestedCarriersList.size -> {
                    suggestedCarriersList[position - 1]
                }
                else -> {
                    if (suggestedCarriersList.size > 0) {
                        // Skips both headers and all suggestions: with 3 suggested, position 5
                        // maps to 5 - 3 - 2, which is explicit index 0.
                        explicitCarriersList[position - suggestedCarriersList.size - 2]
                    } else {
                        // With no suggestions there is one header at 0, so position 1 is explicit
                        // index 0.
                        explicitCarriersList[position - 1]
                    }
                }
            }

            controlVisibility(holder)

            holder.carrierNameTextView.text = carrierModel.fullName

            holder.carrierNameCheckBox.isChecked = carrierModel.isSelected

            holder.carrierMobileTextView.text = carrierModel.mobileNumber

            holder.vehicleTypeTextView.text = carrierModel.vehicleType.name

            // Render the vehicle type icon with the Solid FontAwesome font
            UtilitiesText.useFontAwesome(
                activity, holder.awesomeVehicleTypeTextView, EnumFontType.Solid
            )

            // Disable the carrier item views of carriers that are already
            // selected; enable the others.
            when (carrierModel.assignedCarriersStates) {
                EnumAssignedCarriersStates.SELECTED -> {
                    holder.assignCarriersRelativeLayout.isEnabled = false
                    holder.carrierNameCheckBox.isEnabled = false
                    holder.carrierNameTextView.isEnabled = false
                    holder.carrierMobileTextView.isEnabled = false
                    holder.awesomeVehicleTypeTextView.isEnabled = false
                    holder.vehicleTypeTextView.isEnabled = false
                }
                // These states re-enable every view, because a recycled holder may still carry the
                // disabled flags of a SELECTED row; any other state leaves the flags untouched.
                EnumAssignedCarriersStates.RECENTLY_SELECTED, EnumAssignedCarriersStates.NOT_SELECTED -> {
                    holder.assignCarriersRelativeLayout.isEnabled = true
                    holder.carrierNameCheckBox.isEnabled = true
                    holder.carrierNameTextView.isEnabled = true
                    holder.carrierMobileTextView.isEnabled = true
                    holder.awesomeVehicleTypeTextView.isEnabled = true
                    holder.vehicleTypeTextView.isEnabled = true
                }
                else -> {
                }
            }

            // Listeners are set again on every bind so that they capture this row's model rather
            // than one from an earlier use of the recycled holder.
            holder.carrierNameCheckBox.setOnClickListener {
                handleCheckboxSelection(carrierModel, holder)
            }

            holder.assignCarriersRelativeLayout.setOnClickListener {
                // With several shipments the whole row acts as the checkbox: it flips the box
                // first and then records the change. With one shipment or none, a tap assigns the
                // carrier immediately.
                if (numberOfAvailableShipments > 1) {
                    holder.carrierNameCheckBox.isChecked = !holder.carrierNameCheckBox.isChecked
                    handleCheckboxSelection(carrierModel, holder)
                } else {
                    onAssignCarrierInteraction.onAssignToCarrier(carrierModel)
                }
            }
        }
    }

    /**
     * Has the model change its own selection, then passes that same model to onSelectCarrier.
     */
    private fun handleCheckboxSelection(
        suggestedCarrierModel: SuggestedCarrierModel,
        holder: MyViewHolder
    ) {
        suggestedCarrierModel.changeSelection()

        onAssignCarrierInteraction.onSelectCarrier(suggestedCarrierModel)
    }

    private fun controlVisibility(
        holder: MyViewHolder
    ) {
        // The checkbox shows only when more than one shipment is available, matching the row click
        // that otherwise assigns directly.
        if (numberOfAvailableShipments <= 1) {
            holder.carrierNameCheckBox.visibility = View.GONE
        } else {
            holder.carrierNameCheckBox.visibility = View.VISIBLE
        }
    }

    /**
     * Gives a flat count when the sizes differ; otherwise it adds one header per non-empty
     * section. For example, 3 suggested and 2 explicit give 5 + 2 = 7 rows, and 0 suggested with 4
     * explicit give 4 + 1 = 5.
     */
    override fun getItemCount(): Int = if (filteredCarriersList.size !=
        suggestedCarriersList.size + explicitCarriersList.size
    ) {
        filteredCarriersList.size
    } else {
        if (suggestedCarriersList.size > 0 && explicitCarriersList.size > 0) {
            filteredCarriersList.size + 2
        } else {
            filteredCarriersList.size + 1
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val searchText = charSequence.toString()

                // An empty query restores carriersList itself. Its size matches the section total
                // when carriersList holds exactly the two sections, which brings the headers back.
                val resultCarriersList = if (searchText.isEmpty()) {
                    carriersList
                } else {
                    val resultList = ArrayList<SuggestedCarrierModel>()
                    for (row in carriersList) {
                        // Case-insensitive substring match on the name; a null name never matches.
                        if (row.fullName?.contains(searchText, true) == true) {
                            resultList.add(row)
                        }
                    }
                    resultList
                }

                val filterResults = FilterResults()
                filterResults.values = resultCarriersList
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Filter calls this on the main thread, so the list swap and the redraw happen
                // together there.
                filteredCarriersList = filterResults.values as ArrayList<SuggestedCarrierModel>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {

        return if (filteredCarriersList.size !=
            suggestedCarriersList.size + explicitCarriersList.size
        ) {
            TYPE_ITEM
        } else {
            // Without suggestions the only header is the all-carriers one at 0.
            if (suggestedCarriersList.size == 0 && position == 0) {
                TYPE_HEADER_EXPLICIT
            } else {
                if (position == 0) {
                    TYPE_HEADER_SUGGESTED
                } else {
                    // The second header follows the last suggestion and exists only when both
                    // sections have rows.
                    if (position == suggestedCarriersList.size + 1 &&
                        suggestedCarriersList.size != 0 && explicitCarriersList.size > 0
                    ) {
                        TYPE_HEADER_EXPLICIT
                    } else {
                        TYPE_ITEM
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an id names a row slot rather than a carrier.
        return position.toLong()
    }

    /**
     * Looks up the row views once so that binding does not repeat the findViewById calls.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val carrierNameTextView: TextView = view.findViewById(R.id.tv_carrier_name)
        val carrierNameCheckBox: AppCompatCheckBox = view.findViewById(R.id.cb_carrier_name)

        val carrierMobileTextView: TextView = view.findViewById(R.id.tv_carrier_mobile)

        val assignCarriersRelativeLayout: View = view.findViewById(R.id.rl_item_assign_carrier)

        val awesomeVehicleTypeTextView: TextView = view.findViewById(R.id.fa_vehicle_type)
        val vehicleTypeTextView: TextView = view.findViewById(R.id.tv_vehicle_type)
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerTextView: TextView = view.findViewById(R.id.tv_section_title)
    }

    /**
     * Host callbacks: onAssignToCarrier for a direct single-tap assignment, and onSelectCarrier
     * after each selection change when several shipments are available.
     */
    interface OnAssignCarrierInteraction {
        fun onAssignToCarrier(carrierModel: SuggestedCarrierModel?)

        fun onSelectCarrier(carrierModel: SuggestedCarrierModel?)
    }
}
