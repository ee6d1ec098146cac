/*
 * Contract for the persona-specific behavior of the my-loads screen, with shared defaults for the
 * title, options menu, pager wiring and filter badge lookup. Implementations hold the current
 * display type and filter model as mutable properties, supply the pager adapter, react to filter
 * results and open the filter screen. createOptionsMenu must run before initializeFilterBadgeView,
 * because the badge is looked up inside the action view that the inflation creates.
 */
package com.elvinex.carrier.injection.screen.home.my_loads

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.tabs.TabLayout
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.home.my_loads.adapter.MyLoadsPagerAdapter
import com.elvinex.carrier.ui.component.LockableViewPager
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs

interface MyLoadsScreenBehavior {
    var enumDisplayTransactionsType: EnumDisplayTransactionsType

    var shipmentsFilterModel: ShipmentsFilterModel

    fun onCreate() {     }


    @StringRes
    fun getScreenTitle(): Int {
        return R.string.title_activity_my_shipments
    }

    fun hasOptionsMenu() = true

    fun onViewCreated(container: LockableViewPager, tabs: TabLayout, adapter: MyLoadsPagerAdapter)

    /**
     * Links pager and tabs both ways: swiping a page selects the matching tab, and tapping a tab
     * moves the pager. currentItem is set after both listeners exist, so the tab row follows the
     * initial page.
     */
    fun initializeViewPager(container: LockableViewPager, tabs: TabLayout, adapter: MyLoadsPagerAdapter, initiallySelectedTab: Int) {
        container.adapter = adapter
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))
        container.currentItem = initiallySelectedTab
    }

    fun createOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
        onMenuClicked: ((view: View) -> Unit)? = null
    ) {
        inflater.inflate(R.menu.filter_with_badge, menu)

        // Because of the safe calls, a missing action view or filter_layout leaves the menu
        // without a click handler instead of crashing. A null onMenuClicked makes taps do nothing.
        menu.findItem(R.id.item_filter_with_badge).actionView
            ?.findViewById<FrameLayout>(R.id.filter_layout)?.setOnClickListener { view ->

                onMenuClicked?.let { it.invoke(view) }

            }
    }

    fun navigateToFilterScreen(fragment: Fragment, navigationHelper: NavigationHelper)

    fun getSectionPagerAdapter(
        fm: FragmentManager,
        context: Context,
        viewEnabledListener: FragmentGroupedPODs.IEnabledListener
    ): MyLoadsPagerAdapter

    fun initializeFilterBadgeView(menu: Menu): TextView {
        // Unlike createOptionsMenu, this throws if the item has no action view, so the menu must
        // already be inflated.
        return menu.findItem(R.id.item_filter_with_badge).actionView!!.findViewById(R.id.tv_badge)
    }

    fun onFilterUpdate(data: Intent?, isFiltered: (isFiltered: Boolean) -> Unit)

}
