/*
 * Hosts the carrier app's main screen: a toolbar, a bottom navigation bar and a navigation host
 * whose destination is switched by tab taps and by a "Destination" extra in the launch or a new
 * intent. Tab taps and deep links both end in performActionAfterSwitchingGraph, which skips
 * requests for the place already shown and pops the current destination before each move.
 * Locations from LocationHelper feed NearbyLoadsViewModel, and a non-empty result puts a badge on
 * Home, while the chat's unread count puts one on More. Transaction live data is copied into two
 * fields so that changes in connectivity can be logged against the transaction in progress.
 * Tracking, GPS-dialog and view-enabling callbacks are passed on to the base activity or to the
 * layout.
 */
package com.elvinex.carrier.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.common.api.ResolvableApiException
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.ActivityMainBinding
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.activities.dashboard_activity.FragmentDashboard
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.home.FragmentHome
import com.elvinex.carrier.ui.activities.home.interfaces.ITransactionNavigation
import com.elvinex.carrier.ui.component.DialogDateRangePicker
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.ViewUtils
import com.elvinex.carrier.utilities.dpToPixle
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.carrier.view.GPSTrackingListener
import com.elvinex.carrier.view.IMapBadgeChangeListener
import com.elvinex.carrier.view.ViewLocationReceived
import com.elvinex.carrier.view_models.NearbyLoadsViewModel
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.in_app_updates.InAppUpdates
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.scoring.utils.constants.SingletonCurrentTier
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs
import java.util.Date

class MainActivity : ActivityBase(), GPSTrackingListener,
    DialogDateRangePicker.PickerListener, IMapBadgeChangeListener,
    FragmentDisplayShipments.IEnabledListener, FragmentGroupedPODs.IEnabledListener,
    ITransactionNavigation, ViewLocationReceived, BindingView {


    /**
     * This field and currentTransaction copy the transaction view model's live data, set by the
     * observers in initializeObservers. onInternetStateChanged is the only reader.
     */
    private var hasInProgressTransaction = false
    private var currentTransaction: TransactionModel? = null
    /**
     * Held so that onDestroy can release it. It stays null until checkInAppUpdates runs from
     * onCreate.
     */
    private var inAppUpdates: InAppUpdates? = null
    private lateinit var navController: NavController
    private val nearbyLoadsViewModel: NearbyLoadsViewModel by viewModels()
    private val transactionDetailsViewModel: GetTransactionDetailsViewModel by viewModels()
    private lateinit var binding: ActivityMainBinding
    /**
     * Registered in onCreate and unregistered in onDestroy, so it hears count changes for the
     * whole life of the activity, not only while it is resumed.
     */
    private val unreadCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateUnreadCount()
    }

    override fun getContentBindingView(): View {
        // binding is assigned only here. setUpNavigation, the menu and badge methods and
        // setViewEnabled all read it, so they rely on this inflation having already happened.
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view or navigation setup. For a guest persona it rebuilds the app
        // environment from the stored user first.
        ensurePersonaInitialized()

        toolbar = findViewById(R.id.toolbar_main)

        setSupportActionBar(toolbar)
        setUpNavigation()
        setMenuVisibility()

        // Needs navController, so it must come after setUpNavigation. A later intent for the
        // running activity is handled again by onNewIntent.
        checkTargetTab(intent)
        initializeObservers()
        // The chat's unread count puts the badge on More, now and whenever the chat SDK says it changed.
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, IntentFilter(Freshchat.FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED))
        updateUnreadCount()

        // Feeds in the last known location at once, so nearby loads can be requested before the
        // first live update arrives after resume.
        onLocationReceived(LocationHelper.getInstance().lastKnownLocation)

        checkInAppUpdates()

        // Identifies the user to analytics with the account state's name when there is one, and
        // without it otherwise.
        user?.apply {
            if (enumAccountStates != null) {
                MixPanelLogHelper.mixPanelIdentifyUser(
                    mixPanel,
                    accountKey,
                    mobileNumber,
                    fullName,
                    enumAccountStates.name,
                    injector().personaName
                )
            } else {
                MixPanelLogHelper.mixPanelIdentifyUser(
                    mixPanel,
                    accountKey,
                    mobileNumber,
                    fullName,
                    injector().personaName
                )
            }
        }
    }

    override fun onSuccess(response: String?, apiCode: Int) {

    }

    override fun setToolbarTitle() {

    }

    // While resumed, the activity hears each new location, as ActivityHome does.
    override fun resume() = LocationHelper.getInstance().run { addOnLocationReceivedListener(this@MainActivity); start() }

    override fun pause() = LocationHelper.getInstance().removeOnLocationReceivedListener(this)

    private fun checkInAppUpdates(){
        inAppUpdates = InAppUpdates(this, "YOUR_IN_APP_UPDATES_KEY")
        inAppUpdates!!.initInAppUpdates()
    }

    override fun onDestroy() {
        inAppUpdates?.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver)
        super.onDestroy()
    }

    /**
     * The count arrives later in the callback. onCountUpdate then shows or hides the More badge.
     */
    private fun updateUnreadCount() = Freshchat.getInstance(applicationContext).getUnreadCountAsync { _, count -> onCountUpdate(count) }

    private fun setUpNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController

        // The toolbar treats these five destinations as top level, so it shows no Up arrow on any
        // of them.
        val topLevelDestinations = setOf(
            R.id.homeFragment,
            R.id.mainFragment,
            R.id.displayShipmentsFragment,
            R.id.paymentHistoryFragment,
            R.id.moreFragment
        )

        val appBarConfiguration = AppBarConfiguration(topLevelDestinations)
        binding.toolbarMain.setupWithNavController(navController, appBarConfiguration)

        // More passes its nested graph id, not a fragment id, and performActionAfterSwitchingGraph
        // treats that graph's start destination as the same place. The listener returns true for
        // every item, so the tapped item always stays shown as selected.
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    performActionAfterSwitchingGraph(R.id.homeFragment)
                }
                R.id.marketplace -> {
                    performActionAfterSwitchingGraph(R.id.mainFragment)
                }
                R.id.more -> {
                    performActionAfterSwitchingGraph(R.id.more)
                }
                R.id.payment_history -> {
                    performActionAfterSwitchingGraph(R.id.paymentHistoryFragment)
                }
                R.id.shipments -> {
                    performActionAfterSwitchingGraph(R.id.displayShipmentsFragment)
                }
            }
            true
        }
    }

    fun setElevationAppBar(isClear: Boolean) {
        // With isClear true the app bar sits flat at 0f. With false it takes the appbar_elevation
        // dimension, turned into pixels by dpToPixle.
        binding.appBarMain.elevation = if (isClear) 0f else dpToPixle(R.dimen.appbar_elevation)
    }

    private fun setMenuVisibility() {
        // Carriers that Utilities.isIOCarrier rejects lose the Marketplace and Payment history
        // tabs.
        if (Utilities.isIOCarrier(preferenceHelper.user)) {
            if (preferenceHelper.country == EnumCountry.Egypt || preferenceHelper.country == EnumCountry.Pakistan) {

            }
        } else {
            binding.bottomNav.menu.findItem(R.id.marketplace).isVisible = false
            binding.bottomNav.menu.findItem(R.id.payment_history).isVisible = false
        }
    }


    override fun onLocationReceived(location: Location?) {
        super.onLocationReceived(location)
        // Nearby loads are requested only when the injector does not report the no-tier case, the
        // stored country is Egypt and the location is not null. Every other case does nothing
        // beyond the base class.
        if (!injector().isNoTier(SingletonCurrentTier.enumTiers)) {
            if (preferenceHelper.country == EnumCountry.Egypt) {
                location?.let {
                    val user = preferenceHelper.user
                    nearbyLoadsViewModel.setLocation(location, user)
                }
            }
        }
    }

    private fun checkTargetTab(intent: Intent?) {
        // Only the "Destination" extra is read. A value that matches none of the cases leaves the
        // current tab as it is.
        intent?.extras?.get("Destination")?.let {
            when (it) {
                getString(R.string.deep_link_marketplace),
                getString(R.string.deep_link_domestic_tab),
                getString(R.string.deep_link_my_shippers_tab),
                getString(R.string.deep_link_recommended_tab),
                getString(R.string.deep_link_ports_tab) -> {
                    // The navigation runs first, with the tab argument. Selecting Marketplace
                    // afterwards fires the tab listener, which asks for mainFragment with no
                    // arguments, and that second request is dropped because mainFragment is
                    // already current.
                    performActionAfterSwitchingGraph(R.id.mainFragment, bundleOf("tab" to it))
                    setSelectedNavigationItem(R.id.marketplace)
                }
                getString(R.string.deep_link_my_loads) -> {
                    // Here the tab is selected first. If that fires the listener, its navigation
                    // lands on the same fragment, so the explicit call that follows is skipped as
                    // a same-destination request.
                    setSelectedNavigationItem(R.id.shipments)
                    performActionAfterSwitchingGraph(R.id.displayShipmentsFragment)
                }
                getString(R.string.deep_link_payment_history) -> {
                    setSelectedNavigationItem(R.id.payment_history)
                    performActionAfterSwitchingGraph(R.id.paymentHistoryFragment)
                }
                getString(R.string.deep_link_profile_carrier_info) -> {
                    setSelectedNavigationItem(R.id.more)
                    performActionAfterSwitchingGraph(R.id.more)
                }
                getString(R.string.deep_link_home) -> {
                    setSelectedNavigationItem(R.id.home)
                    performActionAfterSwitchingGraph(R.id.homeFragment)
                }
                getString(R.string.deep_link_profile_payment_methods) -> {
                    setSelectedNavigationItem(R.id.more)
                    // Selecting More may first open the More graph. The profile fragment then
                    // opens on top of it, with a target naming the section to show.
                    performActionAfterSwitchingGraph(
                        R.id.profileFragment,
                        bundleOf("target" to getString(R.string.deep_link_profile_payment_methods))
                    )
                }
                "Profile" -> {
                    // Matched against a literal string rather than a resource, this opens the
                    // profile with no target argument.
                    setSelectedNavigationItem(R.id.more)
                    performActionAfterSwitchingGraph(
                        R.id.profileFragment
                    )
                }
                getString(R.string.deep_link_profile_update_documents) -> {
                    setSelectedNavigationItem(R.id.more)
                    performActionAfterSwitchingGraph(
                        R.id.profileFragment,
                        bundleOf("target" to getString(R.string.deep_link_profile_update_documents))
                    )
                }
                getString(R.string.deep_link_profile_load_preferences) -> {
                    setSelectedNavigationItem(R.id.more)
                    performActionAfterSwitchingGraph(
                        R.id.profileFragment,
                        bundleOf("target" to getString(R.string.deep_link_profile_load_preferences))
                    )
                }
                getString(R.string.deep_link_evdezo_store_carrier_path) -> {
                    setSelectedNavigationItem(R.id.more)
                    // Passing false here turns off the same-destination check, so moreFragment is
                    // opened again even when it is already current. This way the store argument
                    // reaches it.
                    performActionAfterSwitchingGraph(
                        R.id.moreFragment,
                        bundleOf(getString(R.string.deep_link_evdezo_store_arguments) to true),
                        false
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun setSelectedNavigationItem(menuItemId: Int) {
        // When the item is not already selected, setting selectedItemId runs the item-selected
        // listener from setUpNavigation, so this call can navigate by itself.
        binding.bottomNav.selectedItemId = menuItemId
    }

    private fun performActionAfterSwitchingGraph(
        @IdRes actionId: Int,
        bundle: Bundle = bundleOf(),
        shouldHandleSameDestinationOverride: Boolean = true
    ) {
        // When true, a request for the destination already shown is ignored, and for a nested graph
        // (More) one for its start destination. This keeps tab taps and the repeated calls in
        // checkTargetTab from re-navigating and dropping arguments passed earlier.
        if (shouldHandleSameDestinationOverride) {
            val destinationId = navController.currentDestination?.id
            // With More's start destination current, a call with actionId R.id.more finds the More
            // graph, and its startDestinationId matches, so the method returns. A call with
            // R.id.homeFragment in the same state goes on to navigate.
            if (destinationId != null && (destinationId == actionId ||
                        destinationId == (navController.graph.findNode(actionId) as? NavGraph)?.startDestinationId)) {
                return
            }
        }
        // popUpTo on the current destination, inclusive, takes the screen being left off the back
        // stack. Tab switches therefore replace one another instead of piling up.
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.nav_default_enter_anim)
            .setExitAnim(R.anim.nav_default_exit_anim)
            .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
            .setPopUpTo(navController.currentDestination!!.id, true)
            .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
            .build()
        navController.navigate(actionId, bundle, options)
    }

    private fun initializeObservers() {
        // Only a non-empty list shows the badge. An empty or null list leaves any badge that is
        // already shown as it is.
        nearbyLoadsViewModel
            .getNearbyLoads()
            .observe(this, { nearbyLoadMapMarkerList ->
                if (nearbyLoadMapMarkerList?.isNotEmpty() == true) {
                    showBadgeOnMap()
                }
            })

        // These two observers only copy their values into fields, and they are read when
        // connectivity changes.
        transactionDetailsViewModel.hasInProgressTransactionLiveData.observe(
            this,
            Observer { hasInProgress ->
                hasInProgressTransaction = hasInProgress
            })
        transactionDetailsViewModel.transactionModel.observe(this) { transactionModel ->
            currentTransaction = transactionModel
        }
    }

    private fun showBadgeOnMap() {
        // The badge shows colour alone, with no number.
        val badge = binding.bottomNav.getOrCreateBadge(R.id.home)
        badge.backgroundColor = ContextCompat.getColor(this, R.color.colorAccent)
        badge.isVisible = true
    }

    override fun hideMapBadge() {
        val badge = binding.bottomNav.getBadge(R.id.home)
        if (badge != null) {
            badge.isVisible = false
            badge.clearNumber()
        }
        // The nearby-loads observer is attached only in onCreate. Once it is removed here, new
        // results cannot bring the Home badge back while this activity instance lives.
        nearbyLoadsViewModel.getNearbyLoads().removeObservers(this)
    }

    private fun showBadgeOnMore() {
        val moreBadge = binding.bottomNav.getOrCreateBadge(R.id.more)
        moreBadge.backgroundColor = ContextCompat.getColor(this, R.color.colorAccent)
        moreBadge.isVisible = true
    }

    private fun hideBadgeOnMore() {
        val moreBadge = binding.bottomNav.getBadge(R.id.more)
        if (moreBadge != null) {
            moreBadge.isVisible = false
            moreBadge.clearNumber()
        }
    }

    override fun startTrackingServiceInActivity() {
        startTrackingService()
    }

    override fun stopTrackingServiceInActivity() {
        stopTrackingService()
    }

    override fun startFrequentTrackingServiceInActivity() {
        startFrequentTrackingService()
    }

    override fun stopFrequentTrackingServiceInActivity() {
        stopFrequentTrackingService()
    }

    override fun showGPSDialogInActivity() {
        showGPSDialog()
    }

    override fun handleOnGPSTaskFailureInActivity(resolvableApiException: ResolvableApiException) {
        onGPSTaskFailure(resolvableApiException)
    }

    @Deprecated("shouldn't be used, fragments never found")
    override fun onRangeSelected(datesList: ArrayList<Date>?) {
        val fragment =
            supportFragmentManager
                .findFragmentById(R.id.dashboardFragment) as? FragmentDashboard
        fragment?.onRangeSelected(datesList)
    }

    override fun setViewEnabled(isEnabled: Boolean) {
        // Enables or disables the container and every child view inside it together.
        ViewUtils.setViewAndChildrenEnabled(binding.container, isEnabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("shouldn't be used, fragments never found")
    override fun onStatusChanged(enumShipmentStatus: EnumShipmentStatus) {
        val fragment =
            supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as? FragmentHome
        fragment?.onStatusChanged(enumShipmentStatus)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A deep link that reaches the running activity switches tabs the same way a launch does.
        checkTargetTab(intent)
    }

    fun onCountUpdate(count: Int) {
        // Any count above zero, such as 3, shows a plain badge on More. A count of zero hides the
        // badge and clears its number.
        if (count > 0) {
            showBadgeOnMore()
        } else {
            hideBadgeOnMore()
        }
    }

    override fun onInternetStateChanged(hasConnection: Boolean) {
        // Events are logged only while a transaction is in progress and its model is known. A
        // regained connection is always logged. A lost one is logged only when mobile data is
        // switched off, so losses with mobile data still on go unrecorded.
        if (hasInProgressTransaction && currentTransaction != null) {
            if (hasConnection) {
                // connection came back
                Events.trackUserToggledMobileData(
                    hasConnection,
                    currentTransaction?.key,
                    currentTransaction?.enumTransactionType
                )
            } else {
                // connection lost and mobile data is turned off
                if (!Utilities.isMobileDataEnabled(this))
                    Events.trackUserToggledMobileData(
                        hasConnection,
                        currentTransaction?.key,
                        currentTransaction?.enumTransactionType
                    )
            }
        }
    }

    private fun ensurePersonaInitialized() {
        // Only the guest persona triggers the rebuild. Other personas start with the environment
        // unchanged.
        if (injector().isGuestPersona) {
            CarrierApplication
                .invalidateAppEnvironment(
                    injector().providePreferenceHelper().user,
                    this)
        }
    }
}
