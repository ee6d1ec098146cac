/*
 * Drives the carrier's home map from the current trip. The transaction-details view model delivers
 * a trip to parseCurrentTransaction, which stores it, draws its stop markers and asks
 * DirectionsUpdateController for a route; onDirectionsUpdate draws each route update as one
 * polyline. controlView turns each status into tracking-service calls, panel visibility and
 * nearby-load changes, and both parseCurrentTransaction and onStatusChanged pass through it. Map
 * work issued before the map exists waits in pendingMapBlocks and is replayed in order by
 * onMapReady, while onDestroyView drops the map, the queue and all marker references. A 60 s poll
 * keeps asking for a trip for as long as transactionModel is null.
 */
package com.elvinex.carrier.ui.activities.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentHomeBinding
import com.elvinex.carrier.injection.screen.home.home_map.HomeMapScreenInjectorImpl
import com.elvinex.carrier.services.FloatingWidgetService
import com.elvinex.carrier.services.directions.DirectionsUpdateController
import com.elvinex.carrier.ui.component.GeofenceBottomDialog
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadActionsInteraction
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadActionsToggleInteraction
import com.elvinex.carrier.ui.activities.home.interfaces.ILoadStatusInteraction
import com.elvinex.carrier.ui.activities.home.interfaces.ITransactionNavigation
import com.elvinex.carrier.ui.activities.post_trip_rating.RatingInteractionListener
import com.elvinex.carrier.ui.activities.post_trip_rating.views.FragmentPostTripRating
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.elvinex.carrier.utilities.CustomMapIconGenerator
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.elvinex.carrier.view.ViewLocationReceived
import com.elvinex.carrier.view_models.GetCurrentShipmentViewModel
import com.elvinex.carrier.view_models.NearbyLoadsViewModel
import com.elvinex.carrier.view_models.ViewModelGetTransactionWithoutRate
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.enums.EnumAddressType
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.basic.EnumBasicTransactionStatus
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsViewModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.model.TransactionReferenceModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.FragmentLoadActionDialog
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.LoadActionDialogType
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load.LoadCancellationViewModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load.LoadConfirmationViewModel
import com.evdezo.transactions_api_module.utils.TransactionModelDataStorage
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The carrier's home tab: the map with the driver, the current trip's stops and route, the trip's
 * header and navigation panels, and the nearby loads when there is no trip. Map work goes through
 * [doWithMap], which waits until a map is ready.
 */
class FragmentHome : FragmentBaseNavigation(), ViewLocationReceived, ITransactionNavigation, ILoadActionsToggleInteraction {

    /**
     * Set in createView from the inflated root; because it is lateinit, reading it before
     * createView throws.
     */
    lateinit var binding: FragmentHomeBinding
        private set

    /**
     * Non-null only between onMapReady and onDestroyView; doWithMap reads it to choose between
     * running a block now and queueing it.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Blocks queued by doWithMap while googleMap is null. onMapReady replays them in insertion
     * order, and onDestroyView drops them unrun.
     */
    private val pendingMapBlocks = ArrayList<(GoogleMap) -> Unit>()
    /**
     * The one drawn route. onDirectionsUpdate and resetShipment remove it from the map before
     * replacing or clearing it, so at most one route is on screen.
     */
    private var currentPolyline: Polyline? = null

    /**
     * Never assigned in this class; onDestroyView sets it to null along with the map.
     */
    var driverMarker: Marker? = null
    /**
     * Nothing in this class adds to it. parseCurrentTransaction and resetShipment remove each
     * marker from the map before clearing the list, because clearing the list alone would leave
     * the markers drawn.
     */
    val locationsMarkers = ArrayList<Marker>()
    /**
     * Created on first use by NearbyLoadsListFactory. showNearbyLoads and hideNearbyLoads remove
     * its markers from the map before clearing it.
     */
    val nearbyLoadsMarkers by lazy(NearbyLoadsListFactory)

    /**
     * The trip on screen, or null when there is none. Null keeps the 60 s poll rescheduling itself
     * and makes parseCurrentTransaction stop after a cancellation.
     */
    var transactionModel: TransactionModel? = null
        private set
    /**
     * The last status passed to controlView. isInTrip on it decides whether leaving the app starts
     * the floating widget and whether onStop keeps frequent tracking.
     */
    var enumShipmentStatus: EnumShipmentStatus? = null
        private set

    /**
     * Set by setLoadActionsItemsInteraction; while it is null, the menu's confirm and cancel taps
     * reach no listener.
     */
    private var loadActionsItemsInteraction: ILoadActionsInteraction? = null
    /**
     * Receivers of the confirmation and cancellation states from observeLoadActionResult; a null
     * receiver simply misses the state.
     */
    private var loadStatusTransactionHeaderInteraction: ILoadStatusInteraction? = null
    private var loadStatusTransactionNavigationInteraction: ILoadStatusInteraction? = null
    /**
     * Each flag makes observeLoadActionResult attach its observer once per view. createView resets
     * both flags because those observers are tied to viewLifecycleOwner and end with the old view.
     */
    private var observingConfirmation = false
    private var observingCancellation = false

    /**
     * Each view model is lazy and is created on first read; initializeObservers, called from
     * createView, is the first read for the first four.
     */
    private val getCurrentShipmentViewModel: GetCurrentShipmentViewModel by createViewModelLazy(
        GetCurrentShipmentViewModel::class, ActivityViewModelStoreProvider(this), factoryProducer = ActivityViewModelFactoryProvider(this))
    private val viewModelGetTransactionWithoutRate: ViewModelGetTransactionWithoutRate by createViewModelLazy(
        ViewModelGetTransactionWithoutRate::class, ActivityViewModelStoreProvider(this), factoryProducer = ActivityViewModelFactoryProvider(this))
    private val transactionDetailsViewModel: GetTransactionDetailsViewModel by createViewModelLazy(
        GetTransactionDetailsViewModel::class, ActivityViewModelStoreProvider(this), factoryProducer = ActivityViewModelFactoryProvider(this))
    private val baseViewModel: BaseViewModel by createViewModelLazy(
        BaseViewModel::class, ActivityViewModelStoreProvider(this), factoryProducer = ActivityViewModelFactoryProvider(this))
    val nearbyLoadsViewModel: NearbyLoadsViewModel by createViewModelLazy(
        NearbyLoadsViewModel::class, ActivityViewModelStoreProvider(this), factoryProducer = ActivityViewModelFactoryProvider(this))

    /**
     * First touched by createView's collection of directionsFlow; notifyDirectionsController feeds
     * it trips, statuses and locations.
     */
    private val directionsUpdateController: DirectionsUpdateController by lazy {
        HomeMapScreenInjectorImpl(injector()).provideDirectionsUpdateController()
    }
    /**
     * Asks for the current trip every 60 s while none is known.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    private val pollTransactions: Runnable = object : Runnable {
        override fun run() {
            // Once a trip is known, the runnable returns without rescheduling, so the chain ends
            // by itself; controlView's cancelled branch restarts it through
            // controlGetTransactions.
            if (transactionModel != null) return
            // The next run is queued before the request is made, so a request that throws still
            // leaves a poll pending.
            pollHandler.postDelayed(this, 60000L)
            doWithActivity(TransactionsRequestAction)
        }
    }
    /**
     * Created on the first getItemIcon call, which needs the fragment attached because
     * requireContext throws otherwise.
     */
    private val iconGenerator by lazy { CustomMapIconGenerator(requireContext().applicationContext) }

    override fun getContentView() = R.layout.fragment_home

    /**
     * Order is fixed: reset the per-view flags and hidden panels, wire the buttons, ask for the
     * map, attach the observers, start collecting routes, then make the first trip requests.
     */
    override fun createView(rootView: View) {
        binding = FragmentHomeBinding.bind(rootView)
        observingConfirmation = false
        observingCancellation = false
        binding.flDocument.visibility = View.GONE
        binding.btnCurrentLocation.visibility = View.GONE
        binding.cvLoadActionsMenu.root.visibility = View.GONE
        binding.layoutGeofenceMessage.root.visibility = View.GONE
        // The geofence message's question mark explains geofencing in a sheet.
        binding.layoutGeofenceMessage.tvIconQuestion.setOnClickListener { GeofenceBottomDialog(childFragmentManager) }
        binding.btnCurrentLocation.setOnClickListener {
            // The button must be hidden first, because animateCamera moves the camera only while
            // the button is gone.
            it.visibility = View.GONE
            animateCamera(LocationHelper.getInstance().lastKnownLocation)
        }
        // The menu hides, the listener is told, and forwardLoadActionResult waits for the header
        // dialog's result with confirm set to true.
        binding.cvLoadActionsMenu.tvConfirmLoad.setOnClickListener {
            binding.cvLoadActionsMenu.root.visibility = View.GONE
            loadActionsItemsInteraction?.onConfirmClicked()
            forwardLoadActionResult(true)
        }
        // Same as confirm but with false, so the dialog's result goes to the cancellation
        // observer.
        binding.cvLoadActionsMenu.tvCancelLoad.setOnClickListener {
            binding.cvLoadActionsMenu.root.visibility = View.GONE
            loadActionsItemsInteraction?.onCancelClicked()
            forwardLoadActionResult(false)
        }
        doWithActivity(StatusBarTransparentAction)

        // Until the layout's map fragment gives its map, map blocks keep waiting.
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(::onMapReady)

        initializeObservers()
        // Collection runs in the view's lifecycle scope, so it is cancelled with the view and
        // started again by the next createView.
        viewLifecycleOwner.lifecycleScope.launch {
            directionsUpdateController.directionsFlow.collect(DirectionsFlowCollector(this@FragmentHome))
        }
        // Hidden again by the first transaction-details result, whether it is a trip, an empty
        // success or a failure.
        showProgress(getString(R.string.loading))
        getCurrentShipmentViewModel.getCurrentTransactions()
        doWithActivity(TransactionsRequestAction)
        // Queues the first poll 60 s from now; the request on the line above covers the present
        // moment.
        controlGetTransactions()
        // Route, nearby loads and tracking need the location: without it, the guide asks for it.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            navigationHelper.navigateToRequestLocationPermission()
    }

    private fun controlGetTransactions() {
        // Removing the pending run first keeps at most one poll queued, so each call restarts the
        // 60 s wait instead of stacking runs.
        pollHandler.removeCallbacks(pollTransactions)
        pollHandler.postDelayed(pollTransactions, 60000L)
    }

    override fun onResume() {
        super.onResume()
        mapBadgeListener?.hideMapBadge()
        if (!com.elvinex.carrier.utilities.Utilities.isGPSAvailable(requireContext()))
            gpsTrackingListener?.showGPSDialogInActivity()
        // The listener added here is removed in onPause, so locations arrive only while the
        // fragment is resumed.
        LocationHelper.getInstance().addOnLocationReceivedListener(this)
        LocationHelper.getInstance().start()
        // Passes the last known fix at once, null included, instead of waiting for the next
        // update.
        onLocationReceived(LocationHelper.getInstance().lastKnownLocation)
        // The floating widget is only for when the app is left (the user leaves it during a trip).
        requireContext().stopService(Intent(requireContext(), FloatingWidgetService::class.java))
        // Paired with the removal in onPause; controlFloatingButton runs when the host reports
        // that the user is leaving the app.
        requireActivity().addOnUserLeaveHintListener(controlFloatingButton)
    }

    // The floating widget starts when the user leaves the app during a trip, as ActivityHome's did.
    private val controlFloatingButton = Runnable {
        if (EnumShipmentStatus.isInTrip(enumShipmentStatus))
            startFloatingButtonService()
    }

    private fun startFloatingButtonService() {
        // Without overlay permission, the system settings screen opens under request code 1.
        // onActivityResult then starts the widget only if the permission was granted there.
        if (!Settings.canDrawOverlays(requireContext()))
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().packageName)), 1)
        else
            startFloatingWidgetService()
    }

    private fun startFloatingWidgetService() {
        requireContext().startService(Intent(requireContext(), FloatingWidgetService::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks canDrawOverlays instead of resultCode, so the widget starts only when the
        // permission is actually in place.
        if (requestCode == 1 && Settings.canDrawOverlays(requireContext()))
            startFloatingWidgetService()
    }

    override fun onPause() {
        // Mirrors onResume, so LocationHelper stops calling this fragment while it is paused.
        LocationHelper.getInstance().removeOnLocationReceivedListener(this)
        requireActivity().removeOnUserLeaveHintListener(controlFloatingButton)
        super.onPause()
    }

    override fun onStop() {
        // Frequent tracking stops when the screen leaves, unless a trip is in progress.
        if (!EnumShipmentStatus.isInTrip(enumShipmentStatus))
            gpsTrackingListener?.stopFrequentTrackingServiceInActivity()
        super.onStop()
    }

    override fun onDestroyView() {
        // Stops the poll as well, since each run calls into the fragment and would otherwise keep
        // rescheduling after the view is gone.
        pollHandler.removeCallbacks(pollTransactions)
        // The map and its markers go with the view; a new view waits for its own map.
        googleMap = null
        pendingMapBlocks.clear()
        driverMarker = null
        currentPolyline = null
        locationsMarkers.clear()
        nearbyLoadsMarkers.clear()
        super.onDestroyView()
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.setOnCameraMoveStartedListener { reason ->
            // Only a user's drag shows the button, which stops the camera following the driver.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
                binding.btnCurrentLocation.visibility = View.VISIBLE
        }
        // Padding and the jump to the first fix run before the queued blocks, so any bounds those
        // blocks animate to are fitted inside the padded area.
        CalculateMapHeightAction(this)(map)
        LocationHelper.getInstance().firstLocation?.let { ForceAnimateCameraToLocation(it)(map) }
        // googleMap is already set and the queue is copied and cleared before the replay, so a
        // block that calls doWithMap runs at once rather than being queued again during the loop.
        val blocks = ArrayList(pendingMapBlocks)
        pendingMapBlocks.clear()
        blocks.forEach { it(map) }
    }

    /**
     * Runs the block on the map now, or once the map is ready.
     */
    fun doWithMap(block: (GoogleMap) -> Unit) {
        // Blocks run in the order they were added; if the view is destroyed before the map is
        // ready, they are dropped and never run.
        val map = googleMap
        if (map == null) pendingMapBlocks.add(block) else block(map)
    }

    /**
     * The block runs only when the host is an AppCompatActivity; otherwise the call does nothing.
     */
    private fun doWithActivity(block: (AppCompatActivity) -> Unit) {
        (activity as? AppCompatActivity)?.let(block)
    }

    private fun initializeObservers() {
        // With no trip in progress, the latest unrated load is looked up and nearby loads show.
        getCurrentShipmentViewModel.hasInProgressTransactionLiveData.observe(viewLifecycleOwner) { hasInProgress ->
            if (!hasInProgress) {
                // With no stored user the unrated lookup is skipped, but nearby loads still show.
                preferenceHelper.user?.let { viewModelGetTransactionWithoutRate.getLatestTransactionWithoutRate(it.accountKey, false) }
                showNearbyLoads()
            }
        }
        // The latest unrated trip is offered in the post-trip rating sheet; its POD upload opens the load.
        viewModelGetTransactionWithoutRate.transactionKeyLiveData.observe(viewLifecycleOwner) { key ->
            FragmentPostTripRating.newInstance(key, object : RatingInteractionListener {
                override fun onUploadPOD(transactionKey: String) = navigationHelper.navigateToShipmentDetails(
                    TransactionReferenceModel(transactionKey), EnumDisplayTransactionsType.CarrierShipment)
            }).show(childFragmentManager, "PostTripRating")
        }
        // Each delivered trip replaces the previous one and its markers are drawn again.
        transactionDetailsViewModel.transactionModel.observe(viewLifecycleOwner) { transaction ->
            hideProgress()
            parseCurrentTransaction(transaction)
        }
        // A success with no transaction means there is no trip: back to the empty map.
        transactionDetailsViewModel.successResponseLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            resetShipment()
            controlView(EnumShipmentStatus.NO_SHIPMENTS)
        }
        transactionDetailsViewModel.failResponseLiveData.observe(viewLifecycleOwner) { hideProgress() }
        // These success codes of the shared view model ask for the current trip again.
        baseViewModel.successResponseLiveData.observe(viewLifecycleOwner) { responseCode ->
            if (responseCode == 463 || responseCode == 465 || responseCode == 467)
                doWithActivity(TransactionsRequestAction)
        }
    }

    private fun parseCurrentTransaction(model: TransactionModel) {
        transactionModel = model
        // The key is stored even for a trip that controlView then cancels, but resetShipment in
        // that branch stores null in its place.
        preferenceHelper.putTransactionKey(model.key)
        // While the truck is inside a stop's fence, the geofence message shows.
        binding.layoutGeofenceMessage.root.visibility = if (model.isGeofenced) View.VISIBLE else View.GONE
        controlView(model.enumShiftStatus)
        // A cancelled trip is dropped by controlView and gets no markers.
        if (transactionModel == null) return
        // Old stop markers are removed before the new ones are queued, so delivering the same trip
        // twice does not double them.
        locationsMarkers.forEach { it.remove() }
        locationsMarkers.clear()
        for (locationModel in model.addressesList) {
            // Address types not listed keep hue 0, the red default marker.
            val color = Ref.FloatRef()
            // For example, a Pickup stop gets HUE_ORANGE (30) and a Destination gets HUE_AZURE
            // (210); the holder is handed to LocationMarkerAction together with this fragment.
            color.element = when (locationModel.enumAddressType) {
                EnumAddressType.Pickup -> BitmapDescriptorFactory.HUE_ORANGE
                EnumAddressType.Destination -> BitmapDescriptorFactory.HUE_AZURE
                EnumAddressType.GateIn -> BitmapDescriptorFactory.HUE_BLUE
                EnumAddressType.GateOut -> BitmapDescriptorFactory.HUE_VIOLET
                else -> 0f
            }
            // Each marker block waits for the map if needed; with four stops, four blocks run in
            // address order.
            doWithMap(LocationMarkerAction(locationModel, color, this))
        }
        // Uses the last known location; with no fix yet, notifyDirectionsController returns and no
        // route is requested until a later call.
        notifyDirectionsController(model, model.enumShiftStatus, LocationHelper.getInstance().lastKnownLocation)
    }

    /**
     * Stores the status, maps it to its basic status group and applies that group's tracking,
     * panel and map changes, then pads the map again.
     */
    private fun controlView(status: EnumShipmentStatus) {
        enumShipmentStatus = status
        preferenceHelper.putShiftStatus(status)
        // Before pickup and after the trip, frequent tracking replaces regular tracking; a trip
        // under way uses regular tracking and offers the document upload.
        when (EnumBasicTransactionStatus.getEnumBasicTransactionStatus(status)) {
            EnumBasicTransactionStatus.NewTransaction, EnumBasicTransactionStatus.AssignedTransaction -> {
                gpsTrackingListener?.stopTrackingServiceInActivity()
                gpsTrackingListener?.startFrequentTrackingServiceInActivity()
                binding.flBottomView.visibility = View.VISIBLE
                binding.flDocument.visibility = View.GONE
                openTransactionNavigationFragments()
                hideNearbyLoads()
                // Frames every stop of a new or assigned trip; the in-progress branch leaves the
                // camera to onDirectionsUpdate.
                ShowAllPointsOnStatus(this)()
            }
            // This is the only branch that neither resets the trip nor touches nearby loads.
            EnumBasicTransactionStatus.InProgressTransaction -> {
                gpsTrackingListener?.startTrackingServiceInActivity()
                binding.flBottomView.visibility = View.VISIBLE
                binding.flDocument.visibility = View.VISIBLE
                openTransactionNavigationFragments()
            }
            EnumBasicTransactionStatus.CompletedTransaction -> {
                gpsTrackingListener?.stopTrackingServiceInActivity()
                gpsTrackingListener?.startFrequentTrackingServiceInActivity()
                binding.flDocument.visibility = View.GONE
                resetShipment()
                showNearbyLoads()
            }
            else -> {
                gpsTrackingListener?.stopTrackingServiceInActivity()
                gpsTrackingListener?.startFrequentTrackingServiceInActivity()
                binding.flDocument.visibility = View.GONE
                resetShipment()
                // The cancelled trip is dropped and polling starts again for a new one.
                transactionModel = null
                controlGetTransactions()
            }
        }
        // Queued through doWithMap so that the padding follows flBottomView's new visibility even
        // when the map is not ready yet.
        doWithMap(CalculateMapHeightAction(this))
    }

    /**
     * Clears the trip's drawing and panels but leaves transactionModel and enumShipmentStatus
     * alone; callers change those themselves.
     */
    private fun resetShipment() {
        currentPolyline?.remove()
        currentPolyline = null
        locationsMarkers.forEach { it.remove() }
        locationsMarkers.clear()
        preferenceHelper.putTransactionKey(null)
        binding.flTopView.visibility = View.GONE
        binding.flBottomView.visibility = View.GONE
        binding.layoutGeofenceMessage.root.visibility = View.GONE
        // The follow button is hidden first, so the animateCamera call below re-centres on the
        // driver even after a manual drag.
        binding.btnCurrentLocation.visibility = View.GONE
        animateCamera(LocationHelper.getInstance().lastKnownLocation)
    }

    private fun openTransactionNavigationFragments() {
        val shown = childFragmentManager.findFragmentByTag("NavigationFragment")
        // Skips the rebuild when the panel is already on screen, so repeated statuses do not
        // recreate it; a panel that is added but not visible is replaced.
        if (shown != null && shown.isVisible) return
        TransactionModelDataStorage.setTransactionModel(requireContext(), transactionModel)
        binding.flTopView.visibility = View.VISIBLE
        // commitAllowingStateLoss lets this run even after the state is saved, but the change may
        // then be lost if the fragment is restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_top_view, FragmentTransactionHeader.newInstance().also { it.setLoadActionsToggleInteraction(this) })
            // The card reports status changes to the activity, which hands them to this fragment.
            .replace(R.id.fl_bottom_view, FragmentTransactionNavigation().also { it.setITransactionNavigation(requireActivity() as ITransactionNavigation) }, "NavigationFragment")
            .commitAllowingStateLoss()
    }

    private fun showNearbyLoads() {
        // Nearby loads appear only when the saved country is Egypt; for any other country nothing
        // changes.
        if (preferenceHelper.country != EnumCountry.Egypt) return
        binding.flNearbyLoadsView.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_nearby_loads_view, FragmentNearbyLoads.newInstance())
            .commitAllowingStateLoss()
        // hideNearbyLoads removes every observer this fragment placed on this data.
        nearbyLoadsViewModel.getNearbyLoads().observe(viewLifecycleOwner) { nearbyLoads ->
            // Each update removes the old markers and draws the whole list again.
            nearbyLoadsMarkers.forEach { it.remove() }
            nearbyLoadsMarkers.clear()
            // A null list leaves no nearby-load markers on the map.
            nearbyLoads?.forEach { doWithMap(NearbyLoadMarkerAction(it, this)) }
        }
    }

    private fun hideNearbyLoads() {
        binding.flNearbyLoadsView.visibility = View.GONE
        // Removing the observers stops later updates from drawing markers again after they are
        // cleared below.
        nearbyLoadsViewModel.getNearbyLoads().removeObservers(viewLifecycleOwner)
        nearbyLoadsMarkers.forEach { it.remove() }
        nearbyLoadsMarkers.clear()
    }

    override fun onLocationReceived(location: Location?) {
        // Every fix goes to LocationReceivedAction together with this fragment, but only while the
        // host is an AppCompatActivity.
        doWithActivity(LocationReceivedAction(location, this))
    }

    override fun onGPSTaskFailure(resolvableApiException: ResolvableApiException?) {
        // A null exception is ignored; only a resolvable one reaches the activity.
        resolvableApiException?.let { gpsTrackingListener?.handleOnGPSTaskFailureInActivity(it) }
    }

    override fun onSuccess(response: String?, APICode: Int) {}

    /**
     * controlView runs first, so a cancelled trip has already set transactionModel to null and the
     * directions request below is skipped.
     */
    override fun onStatusChanged(enumShipmentStatus: EnumShipmentStatus) {
        controlView(enumShipmentStatus)
        notifyDirectionsController(transactionModel, enumShipmentStatus, LocationHelper.getInstance().lastKnownLocation)
    }

    fun notifyDirectionsController(transaction: TransactionModel?, status: EnumShipmentStatus?, location: Location?) {
        // A completed trip gets no route: none is asked for or drawn.
        if (transaction == null || status == null || location == null || EnumShipmentStatus.isCompletedTransactions(status)) return
        // Launched in the view's scope, so a pending request is cancelled when the view goes.
        viewLifecycleOwner.lifecycleScope.launch {
            directionsUpdateController.onLocationUpdate(transaction, status, location)
        }
    }

    /**
     * For example, an update with focusAllDestinations fits every stop on screen, while one with
     * focusNextDestination fits only the first and last points of the route.
     */
    fun onDirectionsUpdate(update: DirectionsUpdateController.Companion.Directions.Update) {
        doWithMap(DoWithMapBlock { map ->
            // The old route goes first, so an empty update leaves no route on the map.
            currentPolyline?.remove()
            currentPolyline = null
            if (update.directions.isEmpty()) return@DoWithMapBlock
            currentPolyline = map.addPolyline(PolylineOptions().addAll(update.directions)
                .color(ContextCompat.getColor(requireContext(), R.color.colorAccent)))
            // Padding is recalculated before the camera moves, so the framed bounds sit above the
            // bottom panel.
            calculateMapHeight()
            if (update.focusAllDestinations) animateCameraToShowAllPoints()
            else if (update.focusNextDestination)
                ShowNextPointBounds(update.directions.first(), update.directions.last(), this)(map)
        })
    }

    /**
     * Keeps map content below the status bar and above the bottom panel.
     */
    fun calculateMapHeight() {
        // For example, a visible bottom panel 300 px tall gives 300 px of bottom padding, while a
        // gone panel gives 0 whatever height it last had.
        val bottom = if (binding.flBottomView.visibility == View.GONE) 0 else binding.flBottomView.height
        googleMap?.setPadding(0, Utilities.convertDpToPixel(resources.getDimension(R.dimen._25sdp)), 0, bottom)
    }

    /**
     * Follows the location unless the user has moved the map by hand.
     */
    fun animateCamera(location: Location?) {
        // A visible button means the user dragged the map, so fixes are ignored until the button
        // is tapped or resetShipment hides it.
        if (location != null && binding.btnCurrentLocation.visibility == View.GONE)
            doWithMap(AnimateCameraToLocation(location))
    }

    fun animateCameraToShowAllPoints() {
        val addresses = transactionModel?.addressesList
        // With no trip or no stops, the camera stays where it is.
        if (addresses.isNullOrEmpty()) return
        val builder = LatLngBounds.builder()
        addresses.forEach { builder.include(it.locationLatLng) }
        animateBoundariesCamera(builder.build())
    }

    fun animateBoundariesCamera(bounds: LatLngBounds) {
        doWithMap(DoWithMapBlock { map ->
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14), BoundariesCameraCallback(map, this))
        })
    }

    fun getItemIcon(style: Int, distanceKM: String, loadIcon: Int): BitmapDescriptor {
        // The style is set on the shared generator before each icon, so consecutive icons do not
        // carry over each other's style.
        iconGenerator.setStyle(style)
        // An empty distance is the label as is; otherwise it gets the distance unit.
        val text = if (distanceKM.isEmpty()) distanceKM else getString(R.string.map_distance_unit, distanceKM)
        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(text, loadIcon))
    }

    override fun toggleLoadActionsMenuVisibilityWithConfirmAndCancel() = toggleLoadActionsMenu(true, true)

    override fun toggleLoadActionsMenuVisibilityWithCancelOnly() = toggleLoadActionsMenu(false, true)

    override fun toggleLoadActionsMenuVisibilityWithConfirmOnly() = toggleLoadActionsMenu(true, false)

    private fun toggleLoadActionsMenu(confirm: Boolean, cancel: Boolean) {
        val menu = binding.cvLoadActionsMenu
        menu.tvConfirmLoad.visibility = if (confirm) View.VISIBLE else View.GONE
        menu.tvCancelLoad.visibility = if (cancel) View.VISIBLE else View.GONE
        // The buttons are set on every call, but the menu itself toggles: a second call with any
        // options hides it.
        menu.root.visibility = if (menu.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Once the header's dialog submits, its activity-scoped view model exists: its results go to
     * the header and the navigation panel from then on.
     */
    private fun forwardLoadActionResult(confirm: Boolean) {
        // With no header fragment, no listener is set and the action's result is not forwarded.
        val header = childFragmentManager.findFragmentById(R.id.fl_top_view) ?: return
        // Setting a listener for the same key replaces the earlier one; it stays until
        // viewLifecycleOwner is destroyed.
        header.childFragmentManager.setFragmentResultListener(FragmentLoadActionDialog.RESULT_LISTENER_REQUEST_KEY, viewLifecycleOwner) { _, _ ->
            observeLoadActionResult(confirm)
        }
    }

    private fun observeLoadActionResult(confirm: Boolean) {
        val provider = ViewModelProvider(requireActivity())
        // Each kind is observed at most once per view; later results of the same kind reuse the
        // observer already attached.
        if (confirm && !observingConfirmation) {
            observingConfirmation = true
            provider[LoadConfirmationViewModel::class.java].uiState.observe(viewLifecycleOwner) { state ->
                loadStatusTransactionHeaderInteraction?.onLoadConfirmed(state)
                loadStatusTransactionNavigationInteraction?.onLoadConfirmed(state)
            }
        } else if (!confirm && !observingCancellation) {
            observingCancellation = true
            provider[LoadCancellationViewModel::class.java].uiState.observe(viewLifecycleOwner) { state ->
                loadStatusTransactionHeaderInteraction?.onLoadCancelled(state)
                loadStatusTransactionNavigationInteraction?.onLoadCancelled(state)
            }
        }
    }

    fun setLoadActionsItemsInteraction(interaction: ILoadActionsInteraction) {
        loadActionsItemsInteraction = interaction
    }

    fun setLoadStatusTransactionHeaderInteraction(interaction: ILoadStatusInteraction) {
        loadStatusTransactionHeaderInteraction = interaction
    }

    fun setLoadStatusTransactionNavigationInteraction(interaction: ILoadStatusInteraction) {
        loadStatusTransactionNavigationInteraction = interaction
        // The trip card's own confirm and cancel buttons open their dialogs in its child fragment manager.
        (interaction as? Fragment)?.let { card ->
            card.childFragmentManager.setFragmentResultListener(FragmentLoadActionDialog.RESULT_LISTENER_REQUEST_KEY, card) { _, _ ->
                val dialog = card.childFragmentManager.findFragmentByTag(FragmentLoadActionDialog.TAG) as? FragmentLoadActionDialog
                // The dialog is found by its tag to tell a confirmation from a cancellation; if no
                // dialog is found, the result counts as a cancellation.
                observeLoadActionResult(dialog?.dialogType == LoadActionDialogType.CONFIRMATION_DIALOG)
            }
        }
    }
}
