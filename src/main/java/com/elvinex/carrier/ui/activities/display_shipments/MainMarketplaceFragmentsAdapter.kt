/*
 * Supplies the ViewPager2 pages of the marketplace screen, with two or three pages depending on
 * isMyShippersIncluded. Page 0 is always the marketplace. With my shippers, page 1 is the
 * my-shippers list and page 2 the requested loads; without, page 1 is the requested loads. The
 * requested-loads display type comes from the persona, and each createFragment call builds a new
 * fragment.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter

/**
 * A [FragmentStateAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class MainMarketplaceFragmentsAdapter(
    fragmentActivity: FragmentManager,
    lifeCycle: Lifecycle,
    private val isMyShippersIncluded:Boolean,
    private val enumPersonaType: EnumPersonaType
) :
    FragmentStateAdapter(fragmentActivity, lifeCycle) {
    /**
     * For example, true gives positions 0, 1 and 2, so the case at position 2 is reachable only
     * then.
     */
    override fun getItemCount() = if(isMyShippersIncluded) 3 else 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> getMarketplaceFragment()
            1 -> {
                if(isMyShippersIncluded){
                    FragmentMyShippersLoads.newInstance(EnumDisplayTransactionsType.AvailableShipment, false)
                }else{
                    // Here the position passed is 1, while the requested-loads page at position 2
                    // gets 2. The index that fragment receives therefore depends on whether my
                    // shippers is included.
                    FragmentDisplayShipments.newInstance(
                        position,
                        ShipmentsFilterModel(),
                        getEnumDisplayTransactionsType(),
                        DisplayTransactionsAdapter.ViewType.REQUESTED_LOADS
                    )
                }

            }
             2 -> FragmentDisplayShipments.newInstance(position, ShipmentsFilterModel(),
                 getEnumDisplayTransactionsType(), DisplayTransactionsAdapter.ViewType.REQUESTED_LOADS)
            else -> getMarketplaceFragment()
        }
    }

    private fun getMarketplaceFragment() : FragmentMarketplace
    {
        val fragment = FragmentMarketplace()
        val arguments = Bundle()
        // The marketplace page is always created with AvailableShipment, stored in the fragment's
        // arguments so it is kept when the fragment is recreated.
        arguments.putSerializable(
            "ENUM_DISPLAY_TRANSACTIONS_TYPE",
            EnumDisplayTransactionsType.AvailableShipment
        )
        fragment.arguments = arguments
        return fragment
    }


    private fun getEnumDisplayTransactionsType():EnumDisplayTransactionsType{
        return when(enumPersonaType)
        {
            EnumPersonaType.CARRIER -> EnumDisplayTransactionsType.CarrierRequestedShipments
            EnumPersonaType.PARTNER -> EnumDisplayTransactionsType.PartnerRequestedShipments
            // A GUEST persona throws IllegalAccessException as soon as the requested-loads page is
            // created: position 1 without my shippers, or position 2 with it.
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }


}
