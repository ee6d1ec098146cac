/*
 * On a fresh start, selects the bottom-navigation tab named by the intent. The layout, bottom
 * navigation, host container and graph list handed to the base class describe the tabs.
 * setViewEnabled switches input for the tab content and the bar together.
 */
package com.elvinex.carrier.ui.activities

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.base.ActivityBaseNavigation
import com.elvinex.carrier.utilities.ViewUtils
import com.evdezo.base_module.navigation.EnumHomeNavigation
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType

/**
 * The fleet partner's home: carriers map, marketplace, shipments, wallet and More, each tab with
 * its own navigation graph and back stack. The "HOME_NAVIGATION_KEY" extra picks the first tab;
 * "ENUM_DISPLAY_TRANSACTIONS_TYPE" AvailableShipment (NavigationHelper.goToPartnerMainActivity) opens
 * the marketplace.
 */
class PartnerMainActivity : ActivityBaseNavigation() {

    override fun getContentView(): Int = R.layout.activity_partner_main

    override fun create(savedInstanceState: Bundle?) {
        // The toolbar is looked up here and set as the action bar before any tab is selected.
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // An explicit tab wins. Without one, the marketplace is chosen only when the transactions
        // type is AvailableShipment; otherwise target stays null and no tab is selected here.
        val target = intent.getParcelableExtra<EnumHomeNavigation>("HOME_NAVIGATION_KEY")
            ?: EnumHomeNavigation.TO_MARKETPLACE_FRAGMENT.takeIf {
                intent.getParcelableExtra<EnumDisplayTransactionsType>("ENUM_DISPLAY_TRANSACTIONS_TYPE") == EnumDisplayTransactionsType.AvailableShipment
            }
        // Skipped on recreation, so the starting intent does not override a restored selection.
        if (savedInstanceState == null && target != null) {
            // Setting selectedItemId acts like tapping that tab. The when covers every
            // EnumHomeNavigation value, so a new value needs a mapping here before this compiles.
            getBottomNavigation().selectedItemId = when (target) {
                EnumHomeNavigation.TO_CARRIERS_MAP_FRAGMENT -> R.id.partner_carriers_navigation
                EnumHomeNavigation.TO_MARKETPLACE_FRAGMENT -> R.id.partner_marketplace_navigation
                EnumHomeNavigation.TO_MY_SHIPMENTS_FRAGMENT -> R.id.partner_shipments_navigation
                EnumHomeNavigation.TO_WALLET_FRAGMENT -> R.id.partner_wallet_navigation
                EnumHomeNavigation.TO_MORE_FRAGMENT -> R.id.more
            }
        }
    }

    override fun getBottomNavigation(): BottomNavigationView = findViewById(R.id.bottom_nav)

    override fun getNavigationHostContainerId(): Int = R.id.nav_host_container

    override fun getNavigationGraphIds(): List<Int> = listOf(
        R.xml.partner_carriers_navigation,
        R.xml.partner_marketplace_navigation,
        R.xml.partner_shipments_navigation,
        R.xml.partner_wallet_navigation,
        R.xml.more_navigation
    )

    /**
     * Locks or unlocks the whole screen, e.g. while the marketplace tutorial runs.
     */
    fun setViewEnabled(isEnabled: Boolean) {
        // Both the tab content and the bar are switched, so neither can be used while locked.
        ViewUtils.setViewAndChildrenEnabled(findViewById<View>(R.id.nav_host_container), isEnabled)
        ViewUtils.setViewAndChildrenEnabled(getBottomNavigation(), isEnabled)
    }
}
