/*
 * Drives the carrier version of the shipment marketplace screen on top of
 * MarketplaceScreenBehavior. When the view is created, it attaches the tab pager adapter and logs
 * a Mixpanel event with a running timer for each selected tab. It also wires up the filter search
 * view and places a banner fragment. Filter changes arrive either from an activity result or from
 * clearing the search view. Both paths update currentFilterState, rebuild shipmentsFilterModel,
 * choose the display type and push them into the adapter. previousEvent carries the running tab
 * timer's name between tab logs and onPause, which stops it.
 */
package com.elvinex.carrier.injection.screen.home.marketplace.behavior

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceSectionsPagerAdapter
import com.elvinex.carrier.ui.activities.display_shipments.EnumFilterShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.FragmentBanner
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplace
import com.elvinex.carrier.ui.activities.display_shipments.isEmptyFilter
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.carrier.utilities.filterStates
import com.elvinex.carrier.utilities.helper.LogHelper
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.lazyMutable
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.GetRecentAppliedFilterUseCaseImpl
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.DefaultIOCarrierFilterState
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.FilterStateFactory
import com.evdezo.transactions_api_module.ui.filter.presentation.delegate.RecentlyAppliedFilterState
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import com.evdezo.transactions_api_module.utils.isSameAs
import java.util.ArrayList
import kotlin.reflect.KClass

/**
 * The mobile number, country, shippers, account state and vehicleType only feed Mixpanel
 * properties and the banner. canShowMyShippersTab both configures the adapter and shifts page
 * positions before logging.
 */
class CarrierMarketplaceBehavior(
    private val userMobileNumber: String,
    private val country: EnumCountry,
    private val shippers: ArrayList<BaseModel>?,
    private val enumAccountStates: EnumAccountStates,
    private val vehicleType: BaseModel?,
    private val mixPanel: MixpanelAPI,
    private val canShowMyShippersTab: Boolean,
    private val navigationHelper: NavigationHelper,
    client: FragmentMarketplace,
) : MarketplaceScreenBehavior(client) {

    override var mSectionsPagerAdapter: MarketplaceSectionsPagerAdapter by lazyMutable {
        // The builder reads enumDisplayTransactionsType with !!, so that field must be non-null
        // when the adapter is built. The fragment must implement
        // FragmentDisplayShipments.IEnabledListener, or the cast throws ClassCastException.
        MarketplaceSectionsPagerAdapter.CarrierMarketplaceAdapter(
            fragment.childFragmentManager,
            fragment as FragmentDisplayShipments.IEnabledListener,
            canShowMyShippersTab,
            enumDisplayTransactionsType!!,
            shipmentsFilterModel
        )
    }

    /**
     * Starts as AvailableShipment. onActivityResult switches it to FilteredAvailableShipment when
     * the mapped filter model is non-empty, and clearing filters resets it.
     */
    override var enumDisplayTransactionsType: EnumDisplayTransactionsType? =
        EnumDisplayTransactionsType.AvailableShipment

    override var currentFilterState by (fragment as FragmentBase).filterStates(
        EnumPersonaType.CARRIER
    )

    /**
     * Positions are matched against EnumFilterShipmentTabs ordinals, so callers must pass a value
     * already corrected for a hidden My Shippers tab. A position that matches no listed tab logs
     * nothing.
     */
    private fun logTabEvents(position: Int) {
        when (position) {
            EnumFilterShipmentTabs.All.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on Marketplace All tab",
                    " Time on Marketplace All tab",
                    EnumFilterShipmentTabs.All
                )
            }
            EnumFilterShipmentTabs.MyShippers.ordinal -> {
                logMarketplaceEvent(
                    " Clicks on Marketplace My Shippers tab",
                    "Time on Marketplace My Shippers tab",
                    EnumFilterShipmentTabs.MyShippers
                )
            }
            EnumFilterShipmentTabs.Recommended.ordinal -> {
                logMarketplaceEvent(
                    " Clicks on Marketplace Recommended tab",
                    "Time on Marketplace Recommended tab",
                    EnumFilterShipmentTabs.Recommended
                )
            }
            EnumFilterShipmentTabs.Domestic.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on Marketplace Domestic tab",
                    "Time on Marketplace Domestic tab",
                    EnumFilterShipmentTabs.Domestic
                )
            }
            EnumFilterShipmentTabs.Ports.ordinal -> {
                logMarketplaceEvent(
                    "  Clicks on Marketplace Ports tab",
                    "Time  on Marketplace Ports tab",
                    EnumFilterShipmentTabs.Ports
                )
            }
            EnumFilterShipmentTabs.CrossBorders.ordinal -> {
                logMarketplaceEvent(
                    "  Clicks on Marketplace Cross Borders tab",
                    "Time  on Marketplace Cross Borders tab",
                    EnumFilterShipmentTabs.CrossBorders
                )
            }
        }
    }

    /**
     * Sends the tab event with shared properties, then starts this tab's timer and stops the
     * previous one. previousEvent therefore names at most one running tab timer.
     */
    private fun logMarketplaceEvent(
        event: String,
        eventTimer: String,
        enumFilterShipmentTabs: EnumFilterShipmentTabs = EnumFilterShipmentTabs.All
    ) {
        // The same event name is sent for every tab. requireActivity throws IllegalStateException
        // if the fragment is detached.
        LogHelper.fabricAndFacebookEvents(
            fragment.requireActivity(),
            "Open Available Shipments Screen"
        )

        val mixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(userMobileNumber)
        mixPanelEvents.add(MixPanelEventRequest("country", country.value))
        // The truck type property is added only when a vehicle type is known.
        if (vehicleType != null) {
            mixPanelEvents.add(MixPanelEventRequest("truck type", vehicleType.name))
        }
        // The shipper list is attached only for the My Shippers tab. A null list is sent as the
        // text "null".
        if (enumFilterShipmentTabs == EnumFilterShipmentTabs.MyShippers)
            mixPanelEvents.add(MixPanelEventRequest("Shippers", shippers.toString()))
        mixPanelEvents.add(MixPanelEventRequest("Qualification State", enumAccountStates.name))
        MixPanelLogHelper.mixPanelEvents(
            mixPanel, event, mixPanelEvents
        )

        // The new timer starts before the old one stops. If the same tab is logged twice in a row,
        // previousEvent equals eventTimer, so the stop targets the timer just started.
        MixPanelLogHelper.startEventTimer(
            mixPanel, eventTimer
        )

        if (previousEvent != null)
            MixPanelLogHelper.stopEventTimer(
                mixPanel, previousEvent!!
            )
        // Remembered so the next tab log or onPause can stop this timer.
        previousEvent = eventTimer
    }

    override fun onViewCreated() {
        // The opening All tab is logged before any page change, so its timer runs from screen
        // creation.
        logTabEvents(EnumFilterShipmentTabs.All.ordinal)
        binding.container.adapter = mSectionsPagerAdapter
        binding.container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: if MyShippers had ordinal 1 and the tab is hidden, page 0 is logged as
            // ordinal 0, while page 1 is logged as ordinal 2.
            override fun onPageSelected(position: Int) {
                // With My Shippers hidden, the pages after All sit one position below their tab.
                logTabEvents(
                    if (!canShowMyShippersTab && position >= EnumFilterShipmentTabs.MyShippers.ordinal)
                        position + 1
                    else
                        position
                )
            }
        })

        // The search view shows the held state before initView attaches its listeners.
        binding.vTransactionsSearchView.setFiltersState(currentFilterState)
        initView()

        // When no state is held, filter is null, every findFilterOfType call is skipped and
        // FiltersMapper.toKeys receives null.
        val filter = currentFilterState?.filter
        AnalyticsExt.trackEvent(
            eventOf(
                "Open Shipment Marketplace Page",
                "Filtered load types" to FiltersMapper.toKeys(
                    filter?.findFilterOfType(LoadTypeFilter::class.java)
                ),
                "Filtered truck types" to FiltersMapper.toKeys(
                    filter?.findFilterOfType(VehicleTypeFilter::class.java)
                ),
                "Filtered pickup cities" to FiltersMapper.toKeys(
                    filter?.findFilterOfType(PickupCitiesFilter::class.java)
                ),
                "Filtered dropoff cities " to FiltersMapper.toKeys(
                    filter?.findFilterOfType(DropOffCitiesFilter::class.java)
                )
            )
        )
    }

    /**
     * Clearing previousEvent after stopping its timer keeps the next logMarketplaceEvent from
     * stopping that timer a second time.
     */
    override fun onPause() {
        if (previousEvent != null) {
            MixPanelLogHelper.stopEventTimer(
                mixPanel, previousEvent!!
            )
            previousEvent = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 4 with RESULT_OK is handled; every other result is ignored.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            val appliedFilter = data?.getParcelableExtra<CompositeFilter>(
                "com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER"
            )
            // A returned filter that matches the current one changes nothing, so the pager is not
            // refreshed for a no-op.
            if (!currentFilterState?.filter.isSameAs(appliedFilter)) {
                // The search view is updated even when appliedFilter is null, whereas the state
                // and model below change only for a non-null filter.
                binding.vTransactionsSearchView.setFilters(appliedFilter)

                appliedFilter?.let {
                    // The filter is mapped over the existing shipmentsFilterModel, unlike the
                    // clear path, which rebuilds the model from the state alone.
                    shipmentsFilterModel = FiltersMapper.toShipmentsFilter(appliedFilter, shipmentsFilterModel)
                    val filterState = CompositeFilterState.create(appliedFilter)
                    // The state is stored as recently applied before it becomes the current state.
                    updateRecentlyAppliedFilter(filterState)
                    currentFilterState = filterState
                }
                // The type is derived from the model, not the filter. An empty model gives
                // AvailableShipment, and anything else gives FilteredAvailableShipment. With a
                // null appliedFilter, the unchanged model decides.
                enumDisplayTransactionsType = if (shipmentsFilterModel.isEmptyFilter())
                    EnumDisplayTransactionsType.AvailableShipment
                else
                    EnumDisplayTransactionsType.FilteredAvailableShipment

                // The existing adapter receives the new type and model instead of being replaced.
                mSectionsPagerAdapter.notifyDataSetChanged(
                    enumDisplayTransactionsType!!,
                    shipmentsFilterModel
                )
            }
        }
    }

    private fun initView() {
        binding.vTransactionsSearchView.run {
            setOnClickListener {
                // Opens the filter screen seeded with the state currently shown.
                navigationHelper.goToMarketplaceFilters(fragment, currentFilterState)
            }

            doOnFiltersCleared { filterState ->
                AnalyticsExt.trackEvent(
                    eventOf("Cleared Marketplace Filter")
                )
                // A null state from the search view falls back to a freshly built carrier default.
                val state = filterState ?: defaultFilterState
                setFiltersState(state)
                currentFilterState = state
                // Unlike the result path, the model is rebuilt from the state alone, not from the
                // current model. Clearing goes back to the tabbed listing that the screen opens on.
                shipmentsFilterModel = FiltersMapper.toShipmentsFilter(state)
                enumDisplayTransactionsType = EnumDisplayTransactionsType.AvailableShipment
                // A cleared state is also recorded as recently applied, matching the result path.
                updateRecentlyAppliedFilter(state)
                mSectionsPagerAdapter.notifyDataSetChanged(
                    enumDisplayTransactionsType!!,
                    shipmentsFilterModel
                )
            }
        }

        // The banner replaces whatever banner_container holds, with a fade.
        // commitAllowingStateLoss lets the commit run after state has been saved, so the change
        // can be lost if that saved state is later restored.
        fragment.childFragmentManager.beginTransaction().setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        ).replace(
            R.id.banner_container,
            FragmentBanner.newInstance(
                FragmentBanner.BannerModes.VIEW_MARKETPLACE,
                enumAccountStates
            )
        ).commitAllowingStateLoss()
    }

    // Picks the filter state factory for the carrier default state and builds its state.
    private val defaultFilterState: CompositeFilterState
        get() {
            // The default is recomputed on every read with a new BaseModelPreferenceHelper.
            // requireContext throws IllegalStateException if the fragment is detached.
            val context = fragment.requireContext()
            val name = EnumAppName.Carrier
            val stateClass: KClass<*> = DefaultIOCarrierFilterState::class
            val factory: FilterStateFactory = when (stateClass) {
                DefaultIOCarrierFilterState::class ->
                    DefaultIOCarrierFilterState(BaseModelPreferenceHelper(context, name))
                RecentlyAppliedFilterState::class ->
                    RecentlyAppliedFilterState(
                        GetRecentAppliedFilterUseCaseImpl(name, BaseModelPreferenceHelper(context, name))
                    )
                else -> throw IllegalArgumentException()
            }
            // A null result from create() throws NullPointerException here.
            return factory.create()!!
        }
}
