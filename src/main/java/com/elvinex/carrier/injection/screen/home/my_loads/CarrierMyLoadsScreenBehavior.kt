/*
 * Carrier version of the my-loads screen behavior. It builds a carrier pager adapter and drops the
 * first tab before wiring the pager. It opens the POD tab first only when the POD screen is shown
 * and its tutorial is unseen. The display type and filter model are mutable state: onFilterUpdate
 * rewrites them from the filter screen's result, and later adapter and filter-screen calls read
 * the updated values.
 */
package com.elvinex.carrier.injection.screen.home.my_loads

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.tabs.TabLayout
import com.elvinex.carrier.injection.screen.home.my_loads.adapter.MyLoadsPagerAdapter
import com.elvinex.carrier.ui.activities.display_shipments.isEmptyFilter
import com.elvinex.carrier.ui.activities.filter_shipments.EnumShipmentTime
import com.elvinex.carrier.ui.component.LockableViewPager
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.identity_module.model.User
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs

class CarrierMyLoadsScreenBehavior(
    override var enumDisplayTransactionsType: EnumDisplayTransactionsType,
    override var shipmentsFilterModel: ShipmentsFilterModel,
    private val hasSeenPodPastShipmentsTutorial: Boolean,
    private val countrySupportPODScreen: Boolean,
    private val carrierUser: User
) : MyLoadsScreenBehavior {


    override fun onViewCreated(
        container: LockableViewPager,
        tabs: TabLayout,
        adapter: MyLoadsPagerAdapter
    ) {
        // The start tab is computed here and passed to the carrier override of initializeViewPager
        // below, which removes a tab before using it.
        initializeViewPager(container, tabs, adapter, initiallySelectedTab)
        logEvents()
    }

    override fun initializeViewPager(
        container: LockableViewPager,
        tabs: TabLayout,
        adapter: MyLoadsPagerAdapter,
        initiallySelectedTab: Int
    ) {
        // Carriers don't get the first tab
        tabs.removeTabAt(0)
        // Removing the tab before this call means the listeners and currentItem work on the
        // shortened tab row, so an initial index of 1 points at the second remaining tab.
        super.initializeViewPager(container, tabs, adapter, initiallySelectedTab)
    }

    override fun navigateToFilterScreen(fragment: Fragment, navigationHelper: NavigationHelper) {
        // The filter screen always opens in past-shipment mode, seeded with the current display
        // type and filter model.
        navigationHelper.goToFilterShipmentsScreen(
            fragment,
            enumDisplayTransactionsType,
            EnumShipmentTime.Past,
            shipmentsFilterModel
        )
    }

    override fun getSectionPagerAdapter(
        fm: FragmentManager,
        context: Context,
        viewEnabledListener: FragmentGroupedPODs.IEnabledListener
    ): MyLoadsPagerAdapter {
        // The type and filter model are read at call time, so an adapter created after
        // onFilterUpdate gets the new values; the POD flag is recomputed from the constructor
        // values.
        return MyLoadsPagerAdapter.CarrierAdapter(
            fm,
            context,
            viewEnabledListener,
            shouldShowPODScreen(),
            enumDisplayTransactionsType,
            shipmentsFilterModel
        )
    }

    override fun onFilterUpdate(data: Intent?, isFiltered: (isFiltered: Boolean) -> Unit) {
        // Throws NullPointerException when data is null or has no filteredModel extra, and the
        // previous filter then stays in place.
        shipmentsFilterModel =
            data?.getParcelableExtra("filteredModel")!!

        // An empty filter resets the type to CarrierShipment and reports false; any model for
        // which isEmptyFilter() returns false switches the type to FilteredCarrierShipment and
        // reports true.
        if (shipmentsFilterModel.isEmptyFilter()) {

            EnumDisplayTransactionsType.CarrierShipment.apply {
                enumDisplayTransactionsType = this
            }
            isFiltered(false)

        } else {
            EnumDisplayTransactionsType.FilteredCarrierShipment.apply {
                enumDisplayTransactionsType = this
            }
            isFiltered(true)
        }
    }

    // The POD tab opens first until its tutorial has been seen
    private val initiallySelectedTab: Int
        get() = if (isPODInitiallySelected()) 1 else 0

    private fun logEvents() {}

    /**
     * For example, a supported country, an IO carrier and an unseen tutorial give true, so the
     * pager starts on tab 1; a seen tutorial gives tab 0.
     */
    private fun isPODInitiallySelected(): Boolean {
        return shouldShowPODScreen() && !hasSeenPodPastShipmentsTutorial
    }

    /**
     * Both the adapter's POD flag and the initial tab depend on this value, so the two stay
     * consistent.
     */
    private fun shouldShowPODScreen() = countrySupportPODScreen && Utilities.isIOCarrier(carrierUser)
}
