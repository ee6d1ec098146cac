/*
 * Drives the partner "my loads" screen. onCreate reads the fragment arguments and the activity
 * intent to pick the display type, may build or load a carrier model, saves the type in
 * StaticValues and sends an opening Mixpanel event. onViewCreated then sets up the pager and tabs,
 * chooses the starting page, and logs each tab view with a per-tab timer. Filter results replace
 * shipmentsFilterModel and switch the display type between its filtered and unfiltered forms. The
 * type, carrier model and filter read by the other methods are only set from the arguments once
 * onCreate has run.
 */
package com.elvinex.carrier.injection.screen.home.my_loads

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.home.my_loads.adapter.MyLoadsPagerAdapter
import com.elvinex.carrier.ui.activities.display_shipments.EnumDisplayShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.isEmptyFilter
import com.elvinex.carrier.ui.activities.filter_shipments.EnumShipmentTime
import com.elvinex.carrier.ui.component.LockableViewPager
import com.elvinex.carrier.utilities.chaching.StaticValues
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.transactions_api_module.model.CarrierBaseModel
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs

/**
 * previousEvent holds the timer name of the tab shown last, so the next tab change can stop that
 * timer. eventName is set per display type in getExtras.
 */
class PartnerMyLoadsScreenBehavior(
        private val activityIntent: Intent,
        private val fragArguments: Bundle?,
        private val mixpanelAPI: MixpanelAPI,
        private val userMobileNumber: String,
        private val isPrime: Boolean,
        override var enumDisplayTransactionsType: EnumDisplayTransactionsType,
        override var shipmentsFilterModel: ShipmentsFilterModel,
        private var carrierBaseModel: CarrierBaseModel?,
        private val preferenceHelper: PreferenceHelper,
        private val hasSeenPodPastShipmentsTutorial: Boolean,
        private val countrySupportPODScreen: Boolean,
        private var eventName: String? = null,
        private var previousEvent: String? = null
) : MyLoadsScreenBehavior {
    /**
     * getExtras overwrites the display type, carrier model and filter passed to the constructor.
     */
    override fun onCreate() {
        getExtras()
    }

    override fun onViewCreated(container: LockableViewPager, tabs: TabLayout, adapter: MyLoadsPagerAdapter) {
        // The pager starts on index 2 when the POD conditions hold, and on index 0 otherwise.
        initializeViewPager(container, tabs, adapter, getInitiallySelectedTab())

        // The page-change listener handles later changes, so the starting page is logged here.
        logTabSelectionEvents(container.currentItem)
    }

    //region Screen Title
    override fun getScreenTitle(): Int {
        // Both carrier types share the carrier title. Every other type falls back to the interface
        // default.
        return when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.CarrierShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment ->
                R.string.title_activity_carrier_shipments
            else ->
                super.getScreenTitle()
        }
    }
    //endregion

    //region Initialize Tabs with OnPageChangeListener
    override fun initializeViewPager(container: LockableViewPager, tabs: TabLayout, adapter: MyLoadsPagerAdapter, initiallySelectedTab: Int) {
        container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                logTabSelectionEvents(position)
            }
        })
        // Only the unfiltered CarrierShipment type loses the first tab, and the tab is removed
        // before the base setup runs. FilteredCarrierShipment keeps every tab.
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment) {
            tabs.removeTabAt(0)
        }

        super.initializeViewPager(container, tabs, adapter, initiallySelectedTab)
    }
    //endregion

    override fun getSectionPagerAdapter(fm: FragmentManager, context: Context, viewEnabledListener: FragmentGroupedPODs.IEnabledListener): MyLoadsPagerAdapter {
        // The adapter gets the type and filter held when this is called, so it should be built
        // after onCreate.
        return MyLoadsPagerAdapter.PartnerAdapter(fm,
                context,
                countrySupportPODScreen,
                carrierBaseModel,
                enumDisplayTransactionsType,
                shipmentsFilterModel)
    }

    override fun onFilterUpdate(data: Intent?, isFiltered: (Boolean) -> Unit) {
        // A null result Intent or a missing extra resets the filter to a new ShipmentsFilterModel
        // instead of keeping the old one.
        shipmentsFilterModel = (if (data != null) {
            data.getParcelableExtra<ShipmentsFilterModel>("filteredModel")
        } else null) ?: ShipmentsFilterModel()
        changeShipmentStateAfterFilter(shipmentsFilterModel)

        // The callback checks only isEmptyFilter. The type switch above also requires
        // isFiltered().
        if (shipmentsFilterModel.isEmptyFilter()) {
            isFiltered(false)
        } else {
            isFiltered(true)
        }
    }

    override fun navigateToFilterScreen(fragment: Fragment, navigationHelper: NavigationHelper) {
        // The filter screen always opens with the Past time range, whatever the display type.
        navigationHelper.goToFilterShipmentsScreen(fragment,
                enumDisplayTransactionsType,
                EnumShipmentTime.Past,
                shipmentsFilterModel,
                carrierBaseModel)
    }

    private fun getExtras() {
        // With no type argument the type defaults to PartnerRequiredActionShipment. That type
        // matches no branch below, so it sends no open event and sets no eventName.
        enumDisplayTransactionsType = fragArguments?.getSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE") as EnumDisplayTransactionsType?
                ?: EnumDisplayTransactionsType.PartnerRequiredActionShipment

        // A deep link overrides any type passed in the arguments.
        if (hasDeepLinking()) {
            enumDisplayTransactionsType = EnumDisplayTransactionsType.CarrierShipment
        }

        if (enumDisplayTransactionsType == null) {
            enumDisplayTransactionsType = EnumDisplayTransactionsType.PartnerShipment
        }

        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.CarrierShipment -> {
                // For a deep link the model is rebuilt from separate string arguments. Otherwise
                // the parcelable argument is used, and it may be null. Either result is stored
                // through putCarrierModel.
                carrierBaseModel = if (hasDeepLinking()) {
                    getCarrierModelFromDeepLinking()
                } else {
                    fragArguments?.getParcelable<CarrierBaseModel>("CARRIER_MODEL")
                }

                preferenceHelper.putCarrierModel(carrierBaseModel)

                // StaticValues keeps the current type in shared state.
                // changeShipmentStateAfterFilter writes it again after each filter.
                StaticValues.setEnumDisplayTransactionsType(EnumDisplayTransactionsType.CarrierShipment)
                MixPanelLogHelper.mixPanelEvents(mixpanelAPI,
                        "Open Carrier Shipments Page",
                        MixPanelLogHelper.getDefaultMixPanelEvents(userMobileNumber))

                eventName = "Time on Carrier Shipments Page"
            }
            EnumDisplayTransactionsType.PartnerShipment -> {
                StaticValues.setEnumDisplayTransactionsType(EnumDisplayTransactionsType.PartnerShipment)
                MixPanelLogHelper.mixPanelEvents(mixpanelAPI,
                        "Open My Shipments Page",
                        MixPanelLogHelper.getDefaultMixPanelEvents(userMobileNumber))

                eventName = "Time on My Shipments Page"
            }
            EnumDisplayTransactionsType.AvailableShipment -> {
                StaticValues.setEnumDisplayTransactionsType(EnumDisplayTransactionsType.AvailableShipment)
                MixPanelLogHelper.mixPanelEvents(mixpanelAPI,
                        "Open Available Shipments Screen",
                        MixPanelLogHelper.getDefaultMixPanelEvents(userMobileNumber))

                eventName = "Time on Marketplace Page"
            }
            else -> {
            }
        }

        // Apply a filter passed in with the activity intent
        if (activityIntent.hasExtra("filteredModel")) {
            // This filter replaces the current one, but the display type is not switched here as
            // it is in onFilterUpdate.
            shipmentsFilterModel = activityIntent.getParcelableExtra<ShipmentsFilterModel>("filteredModel") ?: ShipmentsFilterModel()
        }
    }
    //region DEEP LINKING
    private fun hasDeepLinking() = fragArguments?.get("k") != null

    /**
     * A missing key leaves that field null. A vehicle type object is always attached, even when
     * none of its keys are present.
     */
    private fun getCarrierModelFromDeepLinking(): CarrierBaseModel {
        return CarrierBaseModel().apply {
            fragArguments?.let {
                key = it.getString("k")
                fullName = it.getString("n")
                mobileNumber = it.getString("m")
                vehicleType = BaseModel().apply {
                    key = it.getString("vk")
                    name = it.getString("vn")
                    icon = it.getString("vi")
                }
            }
        }
    }
    //endregion

    private fun logTabSelectionEvents(position: Int) {
        // Partner types find the tab by its secondary order and other types by its value. A
        // position that matches no tab gives null for both event names.
        val (currentEvent: String?, nextEvent: String?) = when (when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.PartnerRequiredActionShipment,
            EnumDisplayTransactionsType.FilteredPartnerShipment -> EnumDisplayShipmentTabs.findBySecondaryOrderValue(position)
            else -> EnumDisplayShipmentTabs.findByValue(position)
        }) {
            EnumDisplayShipmentTabs.Assigned -> "Viewed Tasks Tab" to "Time on Tasks Tab"
            EnumDisplayShipmentTabs.History -> "Viewed Previous Tab" to "Time on Previous Tab"
            EnumDisplayShipmentTabs.Upcoming -> "Viewed Upcoming Tab" to "Time on Upcoming Tab"
            else -> null to null
        }

        // The new tab's view is logged and its timer started before the previous tab's timer
        // stops. For example, moving from Assigned to History logs "Viewed Previous Tab", starts
        // "Time on Previous Tab" and stops "Time on Tasks Tab".
        MixPanelLogHelper.apply {
            mixPanelEvents(mixpanelAPI,
                    currentEvent,
                    getDefaultMixPanelEvents(userMobileNumber))
            startEventTimer(mixpanelAPI, nextEvent)
            previousEvent?.let {
                stopEventTimer(mixpanelAPI, it)
            }
        }

        // The timer name is saved so the next tab change can stop it.
        previousEvent = nextEvent
    }

    private fun getInitiallySelectedTab(): Int {
        // Tab index 2 holds the POD screen
        return if (isPODInitiallySelected()) {
            2
        } else {
            0
        }
    }

    private fun isPODInitiallySelected(): Boolean {
        // For example, a non-prime user in a country with POD support who has not seen the
        // tutorial starts on index 2. If any one of these conditions fails, the pager starts on
        // index 0.
        return !isPrime && countrySupportPODScreen && !hasSeenPodPastShipmentsTutorial
    }

    private fun changeShipmentStateAfterFilter(shipmentsFilterModel: ShipmentsFilterModel) {
        // A type counts as filtered only when isFiltered() is true and the filter is not empty.
        // For example, PartnerRequiredActionShipment with a real filter becomes
        // FilteredPartnerShipment. Clearing that filter later gives CarrierShipment if a carrier
        // model is present, otherwise PartnerShipment, so the required-action type does not come
        // back.
        enumDisplayTransactionsType = if (shipmentsFilterModel.isFiltered() && !shipmentsFilterModel.isEmptyFilter()) {
            when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.CarrierShipment, EnumDisplayTransactionsType.FilteredCarrierShipment ->
                    EnumDisplayTransactionsType.FilteredCarrierShipment
                EnumDisplayTransactionsType.PartnerShipment, EnumDisplayTransactionsType.PartnerRequiredActionShipment, EnumDisplayTransactionsType.FilteredPartnerShipment ->
                    EnumDisplayTransactionsType.FilteredPartnerShipment
                EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment ->
                    EnumDisplayTransactionsType.FilteredAvailableShipment
                else -> EnumDisplayTransactionsType.PartnerShipment
            }
        } else {
            if (carrierBaseModel != null) {
                EnumDisplayTransactionsType.CarrierShipment
            } else {
                EnumDisplayTransactionsType.PartnerShipment
            }
        }
        // The new type is mirrored into shared state right after it is chosen.
        StaticValues.setEnumDisplayTransactionsType(enumDisplayTransactionsType)
    }
}
