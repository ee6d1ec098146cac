/*
 * Runs the partner persona's shipment marketplace screen on top of MarketplaceScreenBehavior. It
 * reads the display type from the fragment arguments, builds a pager adapter for that type, and
 * connects the search view's filter chips. Filters change by two routes: clearing them in the
 * search view, or a result from the filters screen with request code 4. Both routes turn the
 * CompositeFilter into shipmentsFilterModel, choose AvailableShipment or
 * FilteredAvailableShipment, publish that choice to StaticValues and replace the pager adapter.
 * Mixpanel timers run per page and per tab, and previousEvent holds the running tab timer so that
 * onPause or the next tab event can stop it.
 */
package com.elvinex.carrier.injection.screen.home.marketplace.behavior

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceSectionsPagerAdapter
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceSectionsPagerAdapter.PartnerMarketplaceAdapter
import com.elvinex.carrier.ui.activities.PartnerMainActivity
import com.elvinex.carrier.ui.activities.display_shipments.EnumFilterShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.EnumFilterShipmentTabs.All
import com.elvinex.carrier.ui.activities.display_shipments.EnumFilterShipmentTabs.MyShippers
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplace
import com.elvinex.carrier.ui.activities.display_shipments.MarketplaceNavigationTutorial
import com.elvinex.carrier.ui.activities.display_shipments.isEmptyFilter
import com.elvinex.carrier.utilities.chaching.StaticValues
import com.elvinex.carrier.utilities.filterStates
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.lazyMutable
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType.AvailableShipment
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType.CarrierShipment
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType.FilteredAvailableShipment
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType.FilteredCarrierShipment
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType.FilteredPartnerShipment
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType.PartnerShipment
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper.getDefaultMixPanelEvents
import com.evdezo.base_module.utilities.utilities_helper.ViewUtils
import com.evdezo.transactions_api_module.model.CarrierBaseModel
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper.toKeys
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper.toShipmentsFilter
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import com.evdezo.transactions_api_module.utils.isSameAs
import java.util.ArrayList

/**
 * The constructor values are fixed for the life of the behavior. shippers is read only when a
 * MyShippers tab event is logged, and hasSeenMarketplaceTutorial is read once in onViewCreated.
 */
class PartnerMarketplaceBehavior(
    private val userMobileNumber: String,
    private val country: EnumCountry,
    private val shippers: ArrayList<BaseModel>?,
    private val mixPanel: MixpanelAPI,
    private val canShowMyShippersTab: Boolean,
    private val hasSeenMarketplaceTutorial: Boolean,
    private val arguments: Bundle?,
    private val navigationHelper: NavigationHelper,
    private val store: PreferenceHelper,
    client: FragmentMarketplace
) : MarketplaceScreenBehavior(
    client
) {
    /**
     * Set only in the CarrierShipment branch of getExtras, from the activity intent, and then
     * written to the preference store.
     */
    private var carrierModel: CarrierBaseModel? = null
    /**
     * Page timer name chosen in getExtras. It stays null when the display type matches none of the
     * three handled branches, yet the timer is still started with it.
     */
    private var eventName: String? = null
    /**
     * The lazy default is built on first read and dereferences enumDisplayTransactionsType with
     * !!, so reading it before getExtras has set a type throws. onViewCreated assigns a fresh
     * adapter anyway, once the type is known.
     */
    override var mSectionsPagerAdapter: MarketplaceSectionsPagerAdapter by lazyMutable {
        PartnerMarketplaceAdapter(
            fragment.childFragmentManager,
            canShowMyShippersTab,
            enumDisplayTransactionsType!!,
            shipmentsFilterModel
        )
    }

    /**
     * Reads and writes of the filter state go through the fragment-level delegate for the PARTNER
     * persona, not a plain backing field.
     */
    override var currentFilterState by fragment.filterStates(EnumPersonaType.PARTNER)

    override fun onCreateView(inflater: LayoutInflater): View {
        // Sent every time the view is inflated, including re-creations of the same fragment.
        AnalyticsExt.trackEvent(eventOf("Open Shipment Marketplace Page"))
        return super.onCreateView(inflater)
    }

    override fun onViewCreated() {
        // A detached fragment gets no adapter, listeners or tutorial, because everything below
        // needs the activity and its intent.
        if (fragment.activity == null) {
            return
        }

        // Must run before the adapter is built: it sets enumDisplayTransactionsType, which the
        // adapter constructor force-unwraps, and may replace shipmentsFilterModel with the
        // intent's filteredModel.
        getExtras()

        mSectionsPagerAdapter = PartnerMarketplaceAdapter(
            fragment.childFragmentManager,
            canShowMyShippersTab,
            enumDisplayTransactionsType!!,
            shipmentsFilterModel
        )

        with(binding) {
            container.adapter = mSectionsPagerAdapter

            container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}

            })

            // Selects the All tab only for the available and filtered display types; other types
            // keep the pager's default page.
            controlView()

            vTransactionsSearchView.apply {
                // Shows the chips of whatever filter state the delegate already holds, so a
                // previously applied filter survives view re-creation.
                setFiltersState(currentFilterState)

                setOnClickListener {
                    // Opens the filters screen with the current state so that it starts from the
                    // filters already applied.
                    navigationHelper.goToMarketplaceFilters(fragment, currentFilterState)
                }

                // Receives the state left after clearing and applies it the same way as
                // onActivityResult, except that no equality check is made, so the adapter is
                // always rebuilt.
                doOnFiltersCleared { state ->
                    AnalyticsExt.trackEvent(eventOf("Cleared Marketplace Filter"))
                    currentFilterState = state
                    shipmentsFilterModel = state.toShipmentsFilter()
                    updateRecentlyAppliedFilter(state)
                    // For example, clearing every chip leaves an empty model, which gives
                    // AvailableShipment; clearing one of two chips leaves a non-empty model, which
                    // gives FilteredAvailableShipment.
                    enumDisplayTransactionsType =
                        if (shipmentsFilterModel.isEmptyFilter()) AvailableShipment else FilteredAvailableShipment
                    StaticValues.setEnumDisplayTransactionsType(enumDisplayTransactionsType!!)

                    // A new adapter instance is created so that its pages are built with the new
                    // type and filter. The pager is pointed at it explicitly, because reassigning
                    // the property alone does not change container.adapter.
                    mSectionsPagerAdapter = PartnerMarketplaceAdapter(
                        fragment.childFragmentManager,
                        canShowMyShippersTab,
                        enumDisplayTransactionsType!!,
                        shipmentsFilterModel
                    )

                    container.adapter = mSectionsPagerAdapter
                }
            }

            if (!hasSeenMarketplaceTutorial) {
                // Posting defers the spotlight until the root has been laid out, so that the views
                // it highlights have positions.
                root.post { viewSpotlightTutorial() }
            }

            // Each filter facet is looked up by class in the current composite filter and turned
            // into its keys for the event. With no state or no matching facet, toKeys is called on
            // null.
            val filterState = currentFilterState
            val homepageFilter = filterState?.filter
            AnalyticsExt.trackEvent(
                eventOf(
                    "Open Available Shipments Screen",
                    "Filtered load types" to homepageFilter?.findFilterOfType(LoadTypeFilter::class.java).toKeys(),
                    "Filtered truck types" to homepageFilter?.findFilterOfType(VehicleTypeFilter::class.java).toKeys(),
                    "Filtered pickup cities" to homepageFilter?.findFilterOfType(PickupCitiesFilter::class.java).toKeys(),
                    "Filtered dropoff cities " to homepageFilter?.findFilterOfType(DropOffCitiesFilter::class.java)
                        .toKeys(),
                )
            )

        }


    }

    override fun onPause() {
        // Stop Mix Panel Event timer.
        if (previousEvent != null) {
            MixPanelLogHelper.stopEventTimer(mixPanel, previousEvent)
            previousEvent = null
        }
    }

    /**
     * Screen input is locked while the tutorial plays. It is unlocked and the tutorial is marked
     * as seen only in the after-tutorial callback.
     */
    private fun viewSpotlightTutorial() {
        val activity = fragment.requireActivity()
        MarketplaceNavigationTutorial(activity)
            .doBeforeTutorial {
                enableScreenInteractions(false)
            }
            .doAfterTutorial {
                enableScreenInteractions(true)
                markMarketplaceTutorialAsSeen()
            }
            .start()
    }

    private fun markMarketplaceTutorialAsSeen() {
        // Only the preference store changes; this instance's hasSeenMarketplaceTutorial keeps its
        // constructed value.
        store.hasSeenMarketplaceTutorial = true
    }

    private fun enableScreenInteractions(enabled: Boolean) {
        setViewEnabled(enabled)
    }

    /**
     * Disables the host activity's views only when the host is a PartnerMainActivity, and always
     * disables every view under mainContent.
     */
    private fun setViewEnabled(isEnabled: Boolean) {
        (fragment.activity as? PartnerMainActivity)?.setViewEnabled(isEnabled)
        ViewUtils.setViewAndChildrenEnabled(binding.mainContent, isEnabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or any result other than RESULT_OK, is ignored.
        if (4 == requestCode) {
            if (RESULT_OK == resultCode) {
                // Null when there is no result intent or the key is absent.
                val filter: CompositeFilter? =
                    data?.getParcelableExtra("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER")

                val filterState = currentFilterState

                // Skips all work, including the adapter rebuild, when the returned filter matches
                // the current state's filter.
                if (!filterState?.filter.isSameAs(filter)) {
                    binding.vTransactionsSearchView.setFilters(filter)
                    // With a null filter the search view is given null, but shipmentsFilterModel
                    // and currentFilterState keep their previous values, and the display type
                    // below is derived from that earlier model.
                    filter?.let {
                        shipmentsFilterModel = filter.toShipmentsFilter()
                        val state = CompositeFilterState.create(filter)
                        updateRecentlyAppliedFilter(state)
                        currentFilterState = state
                    }
                    // Each branch assigns the field and yields the same value, so the field and
                    // StaticValues always agree.
                    StaticValues.setEnumDisplayTransactionsType(
                        if (shipmentsFilterModel.isEmptyFilter()) {
                            enumDisplayTransactionsType = AvailableShipment
                            AvailableShipment
                        } else {
                            enumDisplayTransactionsType = FilteredAvailableShipment
                            FilteredAvailableShipment
                        }
                    )

                    mSectionsPagerAdapter = PartnerMarketplaceAdapter(
                        fragment.childFragmentManager,
                        canShowMyShippersTab,
                        enumDisplayTransactionsType!!,
                        shipmentsFilterModel
                    )
                    // The pager must be pointed at the new adapter for the new filter to take
                    // effect.
                    binding.container.adapter = mSectionsPagerAdapter
                }
            }
        }
    }

    private fun getExtras() {
        if (fragment.activity == null) {
            return
        }
        // A missing key gives null, which falls back to AvailableShipment. The force-unwrapped
        // bundle means the fragment must have been given arguments.
        enumDisplayTransactionsType =
            arguments!!.getSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE") as EnumDisplayTransactionsType?
        if (enumDisplayTransactionsType == null) {
            enumDisplayTransactionsType = AvailableShipment
        }
        // Each handled branch publishes its type to StaticValues, sends its open events and names
        // its page timer. Filtered types fall through without setting eventName.
        when (enumDisplayTransactionsType) {
            PartnerShipment -> {
                // MyShipment
                StaticValues.setEnumDisplayTransactionsType(PartnerShipment)

                LogHelper.fabricAndFacebookEvents(fragment.activity, "Open My Shipments Page")
                MixPanelLogHelper.mixPanelEvents(
                    mixPanel,
                    "Open My Shipments Page",
                    MixPanelLogHelper.getDefaultMixPanelEvents(userMobileNumber)
                )
                eventName = "Time on My Shipments Page"
            }
            // Logging the All tab here starts the "Time on All" timer and records it in
            // previousEvent, so onPause can stop it.
            AvailableShipment -> {
                // available Shipment

                logTabEvents(EnumFilterShipmentTabs.All.ordinal)
                StaticValues.setEnumDisplayTransactionsType(AvailableShipment)
                LogHelper.fabricAndFacebookEvents(
                    fragment.activity,
                    "Open Available Shipments Screen"
                )
                eventName = "Time on Marketplace Page"
            }
            CarrierShipment -> {
                // The carrier model comes from the host activity's intent, not from the fragment
                // arguments.
                carrierModel =
                    fragment.requireActivity().intent.getParcelableExtra("CARRIER_MODEL")
                store.putCarrierModel(carrierModel)

                StaticValues.setEnumDisplayTransactionsType(CarrierShipment)

                LogHelper.fabricAndFacebookEvents(
                    fragment.activity,
                    "Open Carrier Shipments Page"
                )
                MixPanelLogHelper.mixPanelEvents(
                    mixPanel,
                    "Open Carrier Shipments Page",
                    MixPanelLogHelper.getDefaultMixPanelEvents(userMobileNumber)
                )
                eventName = "Time on Carrier Shipments Page"
            }
            else -> {

            }

        }

        // This page timer is tracked separately from previousEvent; onPause stops only
        // previousEvent.
        MixPanelLogHelper.startEventTimer(mixPanel, eventName)
        if (fragment.requireActivity().intent.hasExtra("filteredModel")) {
            // An intent extra named filteredModel overrides any filter model set earlier. The !!
            // requires that extra to be a non-null parcelable when the key is present.
            shipmentsFilterModel =
                fragment.requireActivity().intent.getParcelableExtra("filteredModel")!!
        }
    }

    private fun controlView() {
        when (enumDisplayTransactionsType) {
            AvailableShipment, FilteredCarrierShipment, FilteredPartnerShipment, FilteredAvailableShipment -> {
                // Notifying the adapter before setting currentItem makes the pager see the current
                // page set when the All tab is selected.
                mSectionsPagerAdapter.notifyDataSetChanged()
                binding.container.currentItem = EnumFilterShipmentTabs.All.ordinal
            }
            else -> {
            }
        }
    }

    /**
     * Maps a pager position to a tab by enum ordinal; a position matching no listed tab logs
     * nothing. In this class it is called only with All.ordinal.
     */
    private fun logTabEvents(pos: Int) {
        when {
            pos == EnumFilterShipmentTabs.All.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on All",
                    "Time on All",
                    EnumFilterShipmentTabs.All
                )
            }

            pos == EnumFilterShipmentTabs.MyShippers.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on My Shippers",
                    "Time on My Shippers",
                    EnumFilterShipmentTabs.MyShippers
                )
            }

            pos == EnumFilterShipmentTabs.Domestic.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on Domestic",
                    "Time on Domestic",
                    EnumFilterShipmentTabs.Domestic
                )
            }

            pos == EnumFilterShipmentTabs.Ports.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on Ports",
                    "Time  on Ports",
                    EnumFilterShipmentTabs.Ports
                )
            }

            pos == EnumFilterShipmentTabs.CrossBorders.ordinal -> {
                logMarketplaceEvent(
                    "Clicks on Cross Borders tab",
                    "Time  on Cross Borders tab",
                    EnumFilterShipmentTabs.CrossBorders
                )
            }
            else -> {
            }
        }
    }

    /**
     * Events carry the default properties plus the country, and a Shippers property for the
     * MyShippers tab when the list is non-empty. Then the new timer starts, the old one stops, and
     * the new name becomes previousEvent.
     */
    private fun logMarketplaceEvent(
        event: String,
        eventTimer: String,
        enumFilterShipmentTabs: EnumFilterShipmentTabs = All
    ) {
        val events = getDefaultMixPanelEvents(userMobileNumber)
        events.add(
            MixPanelEventRequest(
                "country",
                country.value
            )
        )

        if (enumFilterShipmentTabs == MyShippers) {
            if (shippers != null && shippers.isNotEmpty()) {
                events.add(
                    MixPanelEventRequest(
                        "Shippers",
                        shippers.toString()
                    )
                )
            }

        }
        MixPanelLogHelper.mixPanelEvents(mixPanel, event, events)
        MixPanelLogHelper.startEventTimer(mixPanel, eventTimer)
        // For example, moving from All to My Shippers starts "Time on My Shippers", stops "Time on
        // All", and leaves previousEvent as "Time on My Shippers".
        if (previousEvent != null) {
            MixPanelLogHelper.stopEventTimer(mixPanel, previousEvent)

        }
        previousEvent = eventTimer
    }
}
