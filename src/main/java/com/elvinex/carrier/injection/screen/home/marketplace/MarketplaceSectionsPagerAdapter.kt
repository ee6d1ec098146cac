/*
 * Builds the fragments for a marketplace view pager, choosing how many pages exist and which
 * shipment list each shows from the current EnumDisplayTransactionsType and a shared
 * ShipmentsFilterModel. The sealed base holds those two values and lets callers replace both and
 * refresh in one call. The carrier and partner subclasses each map a pager position to a filter
 * tab index, derive a per-tab filter by cloning the shared model, and hand it to a new
 * FragmentDisplayShipments. getCount and getItem read the same two properties, so both values
 * should be updated together through notifyDataSetChanged(type, model) before the pager asks for
 * pages again.
 */
package com.elvinex.carrier.injection.screen.home.marketplace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.elvinex.carrier.ui.activities.display_shipments.EnumDisplayShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.EnumFilterShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMyShippersLoads
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter

/**
 * Pages are restored through FragmentStatePagerAdapter's saved state, and
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
sealed class MarketplaceSectionsPagerAdapter(fm: FragmentManager)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Drives both the page count and the fragment built for each page in the subclasses; changing
     * it without a refresh leaves the pager showing stale pages.
     */
    abstract var enumDisplayTransactionsType: EnumDisplayTransactionsType
    /**
     * Shared base filter; per-tab filters are clones of it, but building one also sets its
     * filtered flag to true in place.
     */
    abstract var shipmentsFilterModel: ShipmentsFilterModel

    /**
     * Both properties are assigned before the base refresh so that the getCount and getItem calls
     * it triggers see the new type and filter together.
     */
    fun notifyDataSetChanged(enumDisplayTransactionsType: EnumDisplayTransactionsType, shipmentsFilterModel: ShipmentsFilterModel) {
        this.enumDisplayTransactionsType = enumDisplayTransactionsType
        this.shipmentsFilterModel = shipmentsFilterModel
        notifyDataSetChanged()
    }

    /**
     * Carrier variant: for AvailableShipment it shows five filtered tabs plus a MyShippers page
     * when canShowMyShippersTab is set, and only those pages receive viewEnabledListener.
     */
    internal class CarrierMarketplaceAdapter(
        fm: FragmentManager,
        private val viewEnabledListener: FragmentDisplayShipments.IEnabledListener,
        private val canShowMyShippersTab: Boolean,
        override var enumDisplayTransactionsType: EnumDisplayTransactionsType,
        override var shipmentsFilterModel: ShipmentsFilterModel)
        : MarketplaceSectionsPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.AvailableShipment -> {
                    // Skip the "my shippers" tab index when that tab is hidden
                    val tab: Int = if (!canShowMyShippersTab && position >= EnumFilterShipmentTabs.MyShippers.ordinal) {
                        // With the tab hidden, the position equal to MyShippers' ordinal yields
                        // the next ordinal and every later position shifts up by one, so tab never
                        // equals MyShippers' ordinal here and the pages cover the remaining filter
                        // tabs.
                        position + 1
                    } else {
                        position
                    }
                    // The MyShippers page uses its own fragment type instead of a filtered
                    // FragmentDisplayShipments; comparing position is enough because position
                    // equals tab whenever the tab is shown.
                    if(canShowMyShippersTab && position == EnumFilterShipmentTabs.MyShippers.ordinal){
                        return FragmentMyShippersLoads.Companion.newInstance(EnumDisplayTransactionsType.AvailableShipment, false).apply {
                            setIEnabledListener(viewEnabledListener)
                        }
                    }else{
                        // Each page gets its own clone, so edits to one tab's filter reach neither
                        // other pages nor the shared model, apart from the filtered flag.
                        val preparedShipmentFilterModel = prepareShipmentsFilterBasedOnTab(tab)
                        return FragmentDisplayShipments.newInstance(
                                tab,
                                preparedShipmentFilterModel,
                                enumDisplayTransactionsType,
                                true,
                                DisplayTransactionsAdapter.ViewType.MARKETPLACE).apply {
                            setIEnabledListener(viewEnabledListener)
                        }
                    }
                }
                else -> {
                    // Reached for FilteredAvailableShipment, which has one page at position 0; the
                    // shared filter is passed as is, with no listener and false where the branch
                    // above passes true.
                    return FragmentDisplayShipments.newInstance(
                            position,
                            shipmentsFilterModel,
                            enumDisplayTransactionsType,
                            false,
                            DisplayTransactionsAdapter.ViewType.MARKETPLACE
                    )
                }
            }
        }

        override fun getCount(): Int {
            return when (enumDisplayTransactionsType) {
                // Six pages match the six branches in prepareShipmentsFilterBasedOnTab; hiding
                // MyShippers drops one and the index shift in getItem skips its ordinal.
                EnumDisplayTransactionsType.AvailableShipment -> if (canShowMyShippersTab) 6 else  5
                EnumDisplayTransactionsType.FilteredAvailableShipment -> 1
                else -> 0
            }
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE makes every notifyDataSetChanged discard and rebuild all
            // existing pages, so a new type or filter shows even on pages already created.
            return POSITION_NONE
        }

        /**
         * Turns an EnumFilterShipmentTabs ordinal into a filter: each branch sets both transaction
         * types and both flags, so one tab's result never depends on another's; an index matching
         * no branch returns the clone with only filtered changed.
         */
        private fun prepareShipmentsFilterBasedOnTab(selectedTab: Int): ShipmentsFilterModel {
            // The flag is written on the shared model before cloning, so it stays set there and
            // later reaches the paths that pass shipmentsFilterModel directly.
            shipmentsFilterModel.filtered = true//we know all tabs return shipments that are filtered
            val filterModelClone: ShipmentsFilterModel = shipmentsFilterModel.clone()
            when {
                selectedTab == EnumFilterShipmentTabs.All.ordinal -> {
                    filterModelClone.enumTransactionType = null
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isRecommended = false
                    filterModelClone.isMyShippers = false
                }
               selectedTab == EnumFilterShipmentTabs.MyShippers.ordinal -> {
                    filterModelClone.enumTransactionType = null
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isRecommended = false
                    filterModelClone.isMyShippers = true
                }
                selectedTab == EnumFilterShipmentTabs.Recommended.ordinal -> {
                    filterModelClone.enumTransactionType = null
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isRecommended = true
                    filterModelClone.isMyShippers = false
                }
                selectedTab == EnumFilterShipmentTabs.Domestic.ordinal -> {
                    filterModelClone.enumTransactionType = EnumTransactionType.Domestic
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isRecommended = false
                    filterModelClone.isMyShippers = false
                }
                // Ports is the only tab that fills secondTransactionType, pairing Import with
                // Export.
                selectedTab == EnumFilterShipmentTabs.Ports.ordinal -> {
                    filterModelClone.enumTransactionType = EnumTransactionType.Import
                    filterModelClone.secondTransactionType = EnumTransactionType.Export
                    filterModelClone.isRecommended = false
                    filterModelClone.isMyShippers = false
                }
                selectedTab == EnumFilterShipmentTabs.CrossBorders.ordinal -> {
                    filterModelClone.enumTransactionType = EnumTransactionType.CrossBorder
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isRecommended = false
                    filterModelClone.isMyShippers = false
                }
            }
            return filterModelClone
        }
    }

    /**
     * Partner variant: takes no listener, and its filter mapping has no Recommended branch.
     */
    internal class PartnerMarketplaceAdapter(
        fm: FragmentManager,
        private val canShowMyShippersTab: Boolean,
        override var enumDisplayTransactionsType: EnumDisplayTransactionsType,
        override var shipmentsFilterModel: ShipmentsFilterModel)
        : MarketplaceSectionsPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.CarrierShipment, EnumDisplayTransactionsType.PartnerShipment -> {
                    // The !! throws if findByValue returns null for this position; with a count of
                    // 2 only positions 0 and 1 are looked up.
                    val tab: EnumDisplayShipmentTabs = EnumDisplayShipmentTabs.findByValue(position)!!
                    // Upcoming and History return here; any other tab leaves the when and reaches
                    // the final return, which builds the same fragment with the same arguments.
                    if (tab === EnumDisplayShipmentTabs.Upcoming || tab === EnumDisplayShipmentTabs.History) {
                        return FragmentDisplayShipments.newInstance(
                            position,
                            shipmentsFilterModel,
                            enumDisplayTransactionsType,
                            DisplayTransactionsAdapter.ViewType.MARKETPLACE)
                    }
                }
                EnumDisplayTransactionsType.FilteredCarrierShipment, EnumDisplayTransactionsType.FilteredPartnerShipment -> {
                    // With a count of 1 the position is 0, and it is used directly as the
                    // EnumFilterShipmentTabs index without the MyShippers shift.
                    val preparedShipmentFilterModel = prepareShipmentsFilterBasedOnTab(position)
                    return FragmentDisplayShipments.newInstance(position,
                        preparedShipmentFilterModel, enumDisplayTransactionsType,
                        DisplayTransactionsAdapter.ViewType.MARKETPLACE)
                }
                // Unlike the carrier variant, FilteredAvailableShipment also gets the tab shift
                // and a per-tab filter, and MyShippers is shown as an ordinary filtered list.
                EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> {
                    // Skip the "my shippers" tab index when that tab is hidden
                    val tab = if (!canShowMyShippersTab && position >= EnumFilterShipmentTabs.MyShippers.ordinal) {
                        position + 1
                    } else  position

                    val preparedShipmentFilterModel = prepareShipmentsFilterBasedOnTab( tab)
                    return FragmentDisplayShipments.newInstance(
                        tab,
                        preparedShipmentFilterModel,
                        enumDisplayTransactionsType,
                        DisplayTransactionsAdapter.ViewType.MARKETPLACE
                    )
                }
                else -> {}
            }
            // Fallback for types not listed above and for shipment tabs other than Upcoming and
            // History; it passes the shared filter unchanged.
            return FragmentDisplayShipments.newInstance(
                position,
                shipmentsFilterModel,
                enumDisplayTransactionsType,
                DisplayTransactionsAdapter.ViewType.MARKETPLACE)
        }

        override fun getCount(): Int {
            return when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.CarrierShipment, EnumDisplayTransactionsType.PartnerShipment -> 2
                EnumDisplayTransactionsType.FilteredCarrierShipment, EnumDisplayTransactionsType.FilteredPartnerShipment -> 1
                EnumDisplayTransactionsType.AvailableShipment -> {
                    // Five pages match the five branches of this class's filter mapping; without
                    // MyShippers, four pages are reached through the index shift in getItem.
                    if(canShowMyShippersTab) 5 else 4
                }
                EnumDisplayTransactionsType.FilteredAvailableShipment -> 1
                else -> 0
            }
        }
        /**
         * Same mapping as the carrier version but without a Recommended branch and without setting
         * isRecommended, so that flag keeps whatever the shared model holds; an index matching
         * none of the branches returns the clone with only filtered changed.
         */
        private fun prepareShipmentsFilterBasedOnTab(selectedTab: Int): ShipmentsFilterModel {
            shipmentsFilterModel.filtered = true//we know all tabs return shipments that are filtered
            val filterModelClone: ShipmentsFilterModel = shipmentsFilterModel.clone()
            when {
                selectedTab == EnumFilterShipmentTabs.All.ordinal -> {
                    filterModelClone.enumTransactionType = null
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isMyShippers = false
                }
                selectedTab == EnumFilterShipmentTabs.MyShippers.ordinal -> {
                    filterModelClone.enumTransactionType = null
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isMyShippers = true
                }
                selectedTab == EnumFilterShipmentTabs.Domestic.ordinal -> {
                    filterModelClone.enumTransactionType = EnumTransactionType.Domestic
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isMyShippers = false
                }
                selectedTab == EnumFilterShipmentTabs.Ports.ordinal -> {
                    filterModelClone.enumTransactionType = EnumTransactionType.Import
                    filterModelClone.secondTransactionType = EnumTransactionType.Export
                    filterModelClone.isMyShippers = false
                }
                selectedTab == EnumFilterShipmentTabs.CrossBorders.ordinal -> {
                    filterModelClone.enumTransactionType = EnumTransactionType.CrossBorder
                    filterModelClone.secondTransactionType = null
                    filterModelClone.isMyShippers = false

                }
            }
            return filterModelClone
        }
    }
}
