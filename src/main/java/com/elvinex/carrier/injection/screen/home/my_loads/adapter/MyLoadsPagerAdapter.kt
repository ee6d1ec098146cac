/*
 * Supplies the fragments for a "my loads" view pager, with one adapter variant for partners and
 * one for carriers. Each variant chooses the number of pages from the current display-transactions
 * type, then maps each page position to a shipment tab. That tab decides whether the page shows a
 * grouped POD list or a shipment list with a particular view type. Callers switch the mode or
 * filter through the two-argument notifyDataSetChanged, which stores both values before asking the
 * pager to rebuild its pages.
 */
package com.elvinex.carrier.injection.screen.home.my_loads.adapter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.elvinex.carrier.ui.activities.display_shipments.EnumDisplayShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.shipment_details.ActivityShipmentDetails
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.transactions_api_module.model.CarrierBaseModel
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter.ViewType
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs

sealed class MyLoadsPagerAdapter(
    fm: FragmentManager, behavior: Int
) : FragmentStatePagerAdapter(fm, behavior) {
    /**
     * The mode that getCount and getItem both read, so the number of pages and the content of each
     * page always follow the same value.
     */
    abstract var enumDisplayTransactionsType: EnumDisplayTransactionsType
    abstract var shipmentsFilterModel: ShipmentsFilterModel

    // Forces every page to be recreated when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Because getItemPosition returns POSITION_NONE, the pager throws away every existing page
     * after this call and asks getItem again, so the new type and filter reach every page.
     */
    fun notifyDataSetChanged(
        enumDisplayTransactionsType: EnumDisplayTransactionsType,
        shipmentsFilterModel: ShipmentsFilterModel
    ) {
        // Both fields must be assigned before notifyDataSetChanged runs, because the pager calls
        // getCount and getItem during that call.
        this.enumDisplayTransactionsType = enumDisplayTransactionsType
        this.shipmentsFilterModel = shipmentsFilterModel
        notifyDataSetChanged()
    }

    /**
     * Passes BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed and the
     * off-screen pages stay at most started.
     */
    class PartnerAdapter(
        fm: FragmentManager,
        private val context: Context,
        private val countrySupportPOD: Boolean,
        private val carrierBaseModel: CarrierBaseModel?,
        override var enumDisplayTransactionsType: EnumDisplayTransactionsType,
        override var shipmentsFilterModel: ShipmentsFilterModel
    ) : MyLoadsPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Each partner mode resolves its position through the secondary tab order. All other
            // modes use the primary tab order.
            val selectedTab = when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.PartnerShipment,
                EnumDisplayTransactionsType.PartnerRequiredActionShipment,
                EnumDisplayTransactionsType.FilteredPartnerShipment ->
                    EnumDisplayShipmentTabs.findBySecondaryOrderValue(position)

                else -> EnumDisplayShipmentTabs.findByValue(position)
            }
            // When the selected tab is not History, the POD branch is skipped. A null tab lookup
            // therefore only fails later, at the !! in the list branch.
            return if (countrySupportPOD && selectedTab == EnumDisplayShipmentTabs.History) {
                // The carrier key becomes null when carrierBaseModel is null.
                FragmentGroupedPODs.newInstance(
                    position,
                    enumDisplayTransactionsType,
                    EnumAppName.Carrier,
                    EnumPersonaType.PARTNER,
                    "YOUR_API_KEY",
                    Intent(context, ActivityShipmentDetails::class.java),
                    carrierBaseModel?.key
                )
            } else {
                // Starts from the upcoming view type and changes it only for the History and
                // Assigned tabs.
                var viewType = ViewType.UPCOMING_LOADS
                if (selectedTab == EnumDisplayShipmentTabs.History) {
                    viewType = ViewType.PAST_LOADS
                } else if (selectedTab == EnumDisplayShipmentTabs.Assigned) {
                    viewType = ViewType.PRIME_ASSIGNED_LOADS
                }
                FragmentDisplayShipments.newInstance(
                    position,
                    shipmentsFilterModel,
                    getEnumDisplayTransactionType(selectedTab!!),
                    viewType
                )
            }
        }

        /**
         * For example, PartnerShipment produces positions 0 to 2. CarrierShipment produces
         * positions 0 and 1. Any mode not listed here produces no pages at all.
         */
        override fun getCount(): Int {
            return when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.PartnerShipment,
                EnumDisplayTransactionsType.PartnerRequiredActionShipment -> 3
                EnumDisplayTransactionsType.FilteredPartnerShipment,
                EnumDisplayTransactionsType.AvailableShipment,
                EnumDisplayTransactionsType.FilteredAvailableShipment,
                EnumDisplayTransactionsType.FilteredCarrierShipment -> 1
                EnumDisplayTransactionsType.CarrierShipment -> 2
                else -> 0
            }
        }

        /**
         * Only the Assigned tab in an unfiltered mode gets a different type. For example,
         * PartnerShipment with Assigned becomes PartnerRequiredActionShipment.
         * FilteredPartnerShipment with Assigned keeps its own type.
         */
        private fun getEnumDisplayTransactionType(selectedTab: EnumDisplayShipmentTabs): EnumDisplayTransactionsType {
            return if (selectedTab == EnumDisplayShipmentTabs.Assigned
                && enumDisplayTransactionsType != EnumDisplayTransactionsType.FilteredPartnerShipment
            )
                EnumDisplayTransactionsType.PartnerRequiredActionShipment
            else
                enumDisplayTransactionsType
        }

    }

    /**
     * Differs from the partner variant in two ways. It always uses the primary tab order, and it
     * attaches a listener to the POD page.
     */
    class CarrierAdapter(
        fm: FragmentManager,
        private val context: Context,
        private val viewEnabledListener: FragmentGroupedPODs.IEnabledListener,
        private val shouldShowPODScreen: Boolean,
        override var enumDisplayTransactionsType: EnumDisplayTransactionsType,
        override var shipmentsFilterModel: ShipmentsFilterModel
    ) : MyLoadsPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // The !! throws if no tab matches this position. getCount must therefore only report
            // positions that the primary order can resolve.
            val selectedTab = EnumDisplayShipmentTabs.findByValue(position)
            return when (selectedTab!!) {
                EnumDisplayShipmentTabs.Upcoming -> {
                    FragmentDisplayShipments.newInstance(
                        position,
                        shipmentsFilterModel,
                        enumDisplayTransactionsType,
                        ViewType.UPCOMING_LOADS
                    )
                }
                EnumDisplayShipmentTabs.History -> {
                    // The POD fragment receives the listener right after it is created, inside
                    // apply. The fragment is then returned to the pager.
                    if (shouldShowPODScreen) {
                        FragmentGroupedPODs.newInstance(
                            position,
                            enumDisplayTransactionsType,
                            EnumAppName.Carrier,
                            EnumPersonaType.CARRIER,
                            "YOUR_API_KEY",
                            Intent(context, ActivityShipmentDetails::class.java)
                        ).apply { setViewEnabledListener(this@CarrierAdapter.viewEnabledListener) }
                    } else {
                        FragmentDisplayShipments.newInstance(
                            position,
                            shipmentsFilterModel,
                            enumDisplayTransactionsType,
                            ViewType.PAST_LOADS
                        )
                    }
                }
                // The carrier variant has no Assigned page, so a position that resolves to
                // Assigned throws instead of creating a page.
                EnumDisplayShipmentTabs.Assigned ->
                    throw IllegalArgumentException()
            }
        }

        override fun getCount(): Int {
            // These counts must stay within the positions that getItem can resolve to Upcoming or
            // History.
            return when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.CarrierShipment -> 2
                EnumDisplayTransactionsType.FilteredCarrierShipment -> 1
                else -> 0
            }
        }
    }
}
