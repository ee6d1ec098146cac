/*
 * Shows an account's carriers on a Google map, with a bottom-sheet list, a horizontal strip of
 * cards over the map, filter chips and a name search. The view model's paged flow feeds
 * carrierListAdapter. When the view state is MAP, each finished load copies the adapter snapshot
 * into carriersListInMap, which drives both the strip and the markers kept in carriersMarkers by
 * carrier key. Map work goes to doWithMap together with mapContinuations, and the gMap setter runs
 * and empties that queue once onMapReady supplies the map. getCarriersRequest is created once,
 * changed in place by the chips, and reused for reloads and for the nine-second tracking loop that
 * runs between onResume and onPause.
 */
package com.evdezo.carrierlist.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.maps.model.DirectionsResult
import com.google.maps.model.TrafficModel
import com.google.maps.model.TravelMode
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.hideKeyboard
import com.evdezo.base_module.utilities.setFontAwesome
import com.evdezo.base_module.utilities.setInvisible
import com.evdezo.base_module.utilities.showKeyboard
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.analytics.Events
import com.evdezo.carrierlist.databinding.FragmentNavigationCarriersMapBinding
import com.evdezo.carrierlist.dialogs.DialogCall
import com.evdezo.carrierlist.dialogs.ViewCarrierSearchInteraction
import com.evdezo.carrierlist.factories.CarriersListFilterFactory
import com.evdezo.carrierlist.factories.CarriersListFilterType
import com.evdezo.carrierlist.models.BasicCarrierInfo
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.models.Location
import com.evdezo.carrierlist.models.Transaction
import com.evdezo.carrierlist.models.toJson
import com.evdezo.carrierlist.network.CarrierListInjector
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.utilities.OnSnapPositionChangeListener
import com.evdezo.carrierlist.utilities.debounce
import com.evdezo.carrierlist.utilities.doWithActivity
import com.evdezo.carrierlist.utilities.doWithMap
import com.evdezo.carrierlist.utilities.getSnapPosition
import com.evdezo.carrierlist.viewmodel.CarriersMapViewState
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Serves as the view and as the callback target for the adapters' carrier actions and search
 * picks. Nearly every member reads binding, extras, adapters or the shared request, so
 * onCreateView must have built these first.
 */
class CarriersMapFragment : Fragment(), OnMapReadyCallback, ViewCarrierInteraction, ViewCarrierSearchInteraction {


    /**
     * Both behaviors are set up in initializeVariables. Only the LIST view state makes the list
     * sheet draggable.
     */
    lateinit var carriersListBottomSheetBehavior: BottomSheetBehavior<CoordinatorLayout>
        private set
    lateinit var carriersSearchBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
        private set

    /**
     * Paged adapter for the bottom-sheet list. When a load finishes in MAP state, its snapshot is
     * also the source for the in-map strip and the markers.
     */
    lateinit var carrierListAdapter: CarrierListAdapter
        private set

    internal lateinit var carriersListSearchAdapter: CarriersListSearchAdapter
    internal lateinit var carriersListInMapAdapter: CarriersListInMapAdapter

    /**
     * Filled by getExtras from the fragment arguments. The lazy view model and preference helper
     * read it, so they cannot be touched before getExtras runs.
     */
    private lateinit var carrierListExtras: CarrierListExtras

    /**
     * Decides whether later responses switch the map state. getExtras falls back to FleetView when
     * the argument is absent.
     */
    private var enumCarriersListViewType: EnumCarriersListViewType? = null

    /**
     * Created lazily on first use, so that first use must come after getExtras has set
     * carrierListExtras.
     */
    internal val carrierListViewModel by lazy {
        CarrierListInjector.provideCarriersViewModel(
            this,
            carrierListExtras,
            requireContext(),
            preferenceHelper
        )
    }

    /**
     * Keyed by the app name from the extras. The same helper stores the shared "refresh cached
     * carriers list" flag.
     */
    private val preferenceHelper by lazy {
        BaseModelPreferenceHelper(requireContext(), carrierListExtras.appName)
    }


    /**
     * Set true when the user goes to signup or a profile, or after a delete succeeds. onResume
     * reloads while it is true. A finished refresh, or a final load with no items, sets it back to
     * false.
     */
    @Volatile
    private var carriersListRequireRefresh = false

    /**
     * Holds only the last route drawn by addPolyline. clearPolyline removes this line.
     */
    var currentPolyLine: Polyline? = null


    /**
     * Map actions waiting for the map. When gMap gets a non-null value, the setter runs the
     * entries once, in the order they were added, and then drops them.
     */
    val mapContinuations = mutableListOf<(GoogleMap) -> Unit>()

    // Runs the calls queued while the map was not ready yet
    var gMap: GoogleMap? = null
        /**
         * Setting null only stores the null and leaves the queue alone.
         */
        private set(value) {
            field = value
            if (value != null) {
                mapContinuations.forEach { fn -> fn(value) }
                mapContinuations.clear()
            }
        }



    /**
     * Created in initializeVariables with the account key. Chip clicks change its filterType in
     * place, so reloads from back, pull-to-refresh, the MAP switch and tracking all keep the
     * chosen filter.
     */
    lateinit var getCarriersRequest: GetCarriersRequest
        private set

    /**
     * Assigned only inside the debounced search callback. Reading it before the first search
     * throws.
     */
    lateinit var searchJob: Job


    private var _binding: FragmentNavigationCarriersMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    internal val binding get() = _binding!!

    /**
     * Starts at -1, which equals RecyclerView.NO_POSITION, so the first snap to a real card counts
     * as a change.
     */
    private var snapPosition = -1
    private val snapHelper by lazy { LinearSnapHelper() }


    private lateinit var onSnapPositionChangeListener: OnSnapPositionChangeListener

    /**
     * Starts as a plain Job so that onPause and the search focus handler can call cancel before
     * the first polling loop is launched.
     */
    var trackCarriersInMapJob: Job = Job()
    /**
     * Kept so that the next refreshCarriersList call can remove the previous listener before it
     * adds a new one.
     */
    private var refreshLoadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * Row of the carrier being deleted. It is stored when the user confirms, so a failed delete
     * can tell the adapter to show that row again.
     */
    var deletedItemPosition: Int = 0

    /**
     * One marker per carrier key. drawCarriersOnMap removes any existing marker for the key before
     * it stores the new one.
     */
    internal val carriersMarkers: HashMap<String, Marker> by lazy {
        HashMap()
    }

    /**
     * Mirrors the strip's items in the same order. Snap positions and marker lookups are used as
     * indexes into this list.
     */
    var carriersListInMap = arrayListOf<Carrier>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created first because every later step reads views from it.
        _binding = FragmentNavigationCarriersMapBinding.inflate(layoutInflater)
        // Asks the map fragment for its map. onMapReady runs later, after the calls below have
        // queued any map work.
        initializeMap()
        // Extras must be loaded before initializeVariables builds the adapters and the request
        // from them.
        getExtras()
        initializeVariables()
        // Listeners use the adapters and bottom-sheet behaviors built just before.
        initializeListeners()
        initializeFontAwesome(requireContext())
        // Attaches the adapters created in initializeVariables to their recycler views.
        prepareRecyclesView()
        // Checking the All chip in here fires the chip listener set in initializeListeners, and
        // that listener sends the first getCarriers request.
        createFilterByChipsView()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors start here and stop together with the view lifecycle.
        observeViewState()
    }


    private fun initializeMap() {
        // The map fragment must already be in the layout under R.id.map. If it is missing,
        // onMapReady never runs and gMap stays null.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Assigning the map runs every queued map action before the marker listener below is
        // installed.
        gMap = googleMap

        doWithMap(gMap, mapContinuations) {
            // A marker tap drops the route, centres the camera on the marker and scrolls the strip
            // to the matching carrier.
            setOnMarkerClickListener { marker ->
                clearPolyline()
                this@CarriersMapFragment.animateCamera(marker.position)

                getCarrierPositionInListFromMarker(marker) { position ->
                    binding.rvCarriersListInMap.smoothScrollToPosition(position)
                }

                // Returning true consumes the tap, so the map skips its default behaviour of
                // centring the marker and opening its info window.
                true
            }
            uiSettings.isScrollGesturesEnabled = true

        }
    }

    /**
     * Finds the key whose stored marker equals the tapped one, then the first strip index whose
     * carrier key matches that key ignoring case. The callback runs at most once, and not at all
     * if either lookup fails. Because forEach is inline, both returns leave the whole method.
     * Example: markers {"a"→m1, "b"→m2}, a tap on m2 and a list [a, B] call the callback with 1.
     */
    private fun getCarrierPositionInListFromMarker(
        marker: Marker,
        position: (Int) -> Unit
    ) {
        carriersMarkers.keys.forEach { key ->

            if (carriersMarkers[key] == marker) {

                for (index in 0 until carriersListInMap.size) {
                    if (carriersListInMap[index].basicCarrierInfo.key.equals(key, true)) {
                        position(index)
                        return
                    }
                }
                return

            }

        }
    }

    private fun getCarriers(getCarriersRequest: GetCarriersRequest) {
        carrierListViewModel.getCarriers(getCarriersRequest)
    }

    /**
     * Wires every button, scroll listener, load-state handler and chip on the binding, and then
     * the search view.
     */
    private fun initializeListeners() = binding.apply {
        eFabExchangeCarriersMapView.setOnClickListener {
            carrierListViewModel.changeCarriersMapState()
        }

        carriersListBottomSheet.run {


            // View scroll-change listeners need API 23, so older devices get no keyboard hiding or
            // FAB shrinking on scroll.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                carriersSearchBottomSheet.rvCarriersSearch.setOnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                    if (scrollY > oldScrollY) {
                        // Scrolling down through search results hides the keyboard.
                        this@CarriersMapFragment.hideKeyboard(v)

                    }
                }
            }


            srlRoot.setOnRefreshListener {
                refreshCarriersList()
            }

            fabAddCarriers.setOnClickListener {
                // Opens the signup flow. termsAndConditionsUrl must be present in the extras, or
                // the !! throws.
                Navigator.assistedNavigation(
                    this@CarriersMapFragment, Target.SignupFlow(
                        carrierListExtras.appName,
                        carrierListExtras.mixPanelToken,
                        null,
                        null,
                        carrierListExtras.termsAndConditionsUrl!!,
                        null,
                        null
                    )
                )
                Events.clickOnAddDriver()
                // The list is marked stale both in memory and in preferences, so it is reloaded
                // when the user returns.
                carriersListRequireRefresh = true
                preferenceHelper.setShouldRefreshCachedCarriersList(true)
            }

            // One collector per view for the adapter's load states. It manages the pull-to-refresh
            // spinner and, in MAP state, rebuilds the strip and the markers after each finished
            // load.
            viewLifecycleOwner.lifecycleScope.launch {
                carrierListAdapter.loadStateFlow.collectIndexed { _, loadState ->
                    when (loadState.refresh) {
                        is LoadState.NotLoading -> {
                            srlRoot.isRefreshing = false
                            srlRoot.isEnabled = true

                            // The add button is shown only in list mode.
                            if (carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.LIST) {
                                fabAddCarriers.show()
                            }


                            if (carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.MAP) {
                                // The strip is rebuilt from scratch on every finished load, so
                                // carriers from earlier pages or filters disappear.
                                carriersListInMap.clear()
                                val carriers =
                                    carrierListAdapter.snapshot().filterNotNull()

                                // No carriers means the strip is hidden and every marker is
                                // removed.
                                if (carriers.isEmpty()) {
                                    rvCarriersListInMap.visibility = View.GONE
                                    clearCarriersMarker()
                                    // The return ends only this emission, which also skips the
                                    // end-of-pagination check below.
                                    return@collectIndexed
                                } else {


                                    carriersListInMap.addAll(carriers)

                                    // A copy is submitted, so the later clear and addAll on
                                    // carriersListInMap do not change the list the adapter holds.
                                    carriersListInMapAdapter.submitList(carriersListInMap.toList())

                                    // Only one marker is drawn per key. The strip keeps
                                    // duplicates, so a marker tap scrolls to the first matching
                                    // card.
                                    carriersListInMap.distinctBy { carrier -> carrier.basicCarrierInfo.key }
                                        .forEach { carrierInfoForDrawingOnMap ->
                                            drawCarriersOnMap(carrierInfoForDrawingOnMap)
                                        }
                                }


                            }



                        }

                        is LoadState.Error -> {
                            // On a failed load the spinner stops, the chips are hidden, an error
                            // toast shows and the add button returns, whatever the view mode.
                            srlRoot.isRefreshing = false

                            binding.carrierFiltersView.chipGroup.visibility = View.GONE

                            Toast.makeText(
                                requireContext(),
                                getString(R.string.error),
                                Toast.LENGTH_LONG
                            ).show()

                            fabAddCarriers.show()

                        }

                        else -> {
                            // Pull-to-refresh is disabled while loading, so a second refresh
                            // cannot start.
                            srlRoot.isEnabled = false
                        }
                    }

                    // True only when the remote mediator reports that its refresh reached the end.
                    // Combined with zero items, this means the query has no carriers: pending
                    // refresh flags are cleared and an empty map is shown.
                    val notLoading = loadState.mediator?.refresh?.endOfPaginationReached
                    val hasNoData = carrierListAdapter.itemCount < 1
                    if (notLoading == true && hasNoData) {
                        carriersListRequireRefresh = false
                        preferenceHelper.setShouldRefreshCachedCarriersList(false)

                        srlRoot.isRefreshing = false
                        srlRoot.isEnabled = true

                        if (carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.LIST) {
                            fabAddCarriers.show()

                        }

                        if (carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.MAP) {
                            rvCarriersListInMap.visibility = View.GONE
                            clearCarriersMarker()
                            return@collectIndexed
                        }

                    }
                }

            }

        }

        // The extended FAB shrinks while the list scrolls down and extends on any other scroll
        // change.
        binding.eFabExchangeCarriersMapView.let { extendedFab ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                carriersListBottomSheet.rvCarriersList.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                    if (scrollY > oldScrollY) {
                        extendedFab.shrink()
                    } else if (scrollY == oldScrollY) {
                        extendedFab.extend()
                    } else {
                        extendedFab.extend()
                    }
                }
            }
        }


        // Any filter change first wipes the strip, the markers and the route. It then stores the
        // new filter on the shared request and reloads. The index passed to changeChipsIconColor
        // is the chip's child position. Unknown ids only clear.
        carrierFiltersView.chipGroup.setOnCheckedChangeListener { _, checkedId ->
            carriersListInMap.clear()
            clearCarriersMarker()
            clearPolyline()
            carriersListInMapAdapter.submitList(carriersListInMap.toList())

            when (checkedId) {
                CarriersListFilterType.All.viewId -> {
                    changeChipsIconColor(0)
                    getCarriersRequest.filterType = CarriersListFilterType.All
                    getCarriers(getCarriersRequest)
                }

                CarriersListFilterType.InProgress.viewId -> {
                    changeChipsIconColor(1)
                    getCarriersRequest.filterType = CarriersListFilterType.InProgress
                    getCarriers(getCarriersRequest)
                }

                CarriersListFilterType.Active.viewId -> {
                    changeChipsIconColor(2)
                    getCarriersRequest.filterType = CarriersListFilterType.Active
                    getCarriers(getCarriersRequest)
                }

                CarriersListFilterType.InActive.viewId -> {
                    changeChipsIconColor(3)
                    getCarriersRequest.filterType = CarriersListFilterType.InActive
                    getCarriers(getCarriersRequest)
                }
            }


        }

        setupListenersForSearchView()

    }


    /**
     * Keywords pass through debounce with 800 ms on the view lifecycle scope. Only the exact empty
     * string asks for all of the account's carriers. Any other text, spaces included, becomes the
     * name filter. Each call replaces searchJob with the job returned by the view model.
     */
    private fun setupListenersForSearchView() {

        val toSearch =
            debounce<String>(800L, viewLifecycleOwner.lifecycle.coroutineScope) { keyword ->

                when (keyword) {
                    "" -> searchJob = carrierListViewModel.getCarriersBySearchQuery(
                        GetCarriersRequest(
                            accountKey = listOf(carrierListExtras.accountKey)
                        )
                    )

                    else -> searchJob =
                        carrierListViewModel.getCarriersBySearchQuery(
                            GetCarriersRequest(
                                name = keyword,
                                accountKey = listOf(carrierListExtras.accountKey)
                            )
                        )
                }
            }

        binding.apply {


            // Close empties the typed text and the results but keeps search open and focused.
            carrierSearchView.faClose.setOnClickListener {
                expandCarriersSearchBottomSheet()

                clearCarriersMarker()
                clearPolyline()
                clearCarriersListAdapter()
                val inputText = carrierSearchView.edSearch.text

                // Results are cleared only when there was text to clear.
                if (inputText.isNotEmpty()) {
                    carriersListSearchAdapter.submitList(arrayListOf())
                }

                carrierSearchView.edSearch.run {
                    isEnabled = true
                    // Clearing the text also fires doAfterTextChanged, which hides the close icon
                    // and sends an empty debounced search.
                    text.clear()
                    requestFocus()
                }
            }

            // Back leaves search mode. It restores the larger top padding, hides the search sheet,
            // clears the map and lists, reloads the stored filtered request and restarts map
            // polling.
            carrierSearchView.faBack.setOnClickListener { view ->

                val mBottomMargin = resources.getDimension(R.dimen._112sdp).toInt()
                carriersListBottomSheet.clCarriersContainer.run {
                    setPadding(paddingLeft, mBottomMargin, paddingRight, paddingBottom)
                }

                hideCarriersSearchBottomSheet()

                clearCarriersMarker()
                clearPolyline()

                clearCarriersListAdapter()

                carriersListInMap.clear()

                carrierSearchView.faClose.visibility = View.GONE

                binding.carriersListBottomSheet.srlRoot.isEnabled = true
                binding.carriersListBottomSheet.rvCarriersList.visibility = View.VISIBLE

                carriersListBottomSheet.fabAddCarriers.show()

                carrierSearchView.edSearch.run {
                    isEnabled = true
                    text.clear()
                    // Focus is dropped so that the next tap on the field fires the focus handler
                    // below again.
                    clearFocus()

                }

                carriersListSearchAdapter.submitList(arrayListOf())

                binding.carrierFiltersView.chipGroup.visibility = View.VISIBLE



                // Reloads with the shared request, so the last chosen filter comes back.
                getCarriers(getCarriersRequest)

                resetCarriersListAdapter()



                hideKeyboard(view)

                // In map mode the list sheet and the strip are hidden again after leaving search.
                if (carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.MAP) {
                    hideCarriersListBottomSheet()
                    rvCarriersListInMap.visibility = View.GONE
                }

                carrierSearchView.faBack.visibility = View.GONE

                carrierSearchView.faSearch.visibility = View.VISIBLE

                // Restarts the polling that the focus handler cancelled when search began.
                trackCarriersInMapJob = trackCarriersInMap()

            }

            // This only shows the back arrow and focuses the field. The focus handler below does
            // the mode switch.
            carrierSearchView.faSearch.setOnClickListener {
                carrierSearchView.faSearch.setInvisible()
                carrierSearchView.faBack.visibility = View.VISIBLE
                carrierSearchView.edSearch.requestFocus()

                showKeyboard(binding.carrierSearchView.edSearch)
            }



            carrierSearchView.edSearch.run {

                hint = getString(R.string.carrier_search_hint)

                // Runs on every text change, including setText and clear from code. It toggles the
                // close icon and feeds the debouncer.
                doAfterTextChanged { editable ->
                    carrierSearchView.faClose.visibility =
                        if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
                    toSearch(editable.toString())
                }

                // Gaining focus enters search mode. Losing focus does nothing here.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {

                        // Map polling pauses while searching.
                        trackCarriersInMapJob.cancel()

                        // Uses a smaller top padding than the _112sdp that back restores.
                        val mBottomMargin = resources.getDimension(R.dimen._74sdp).toInt()
                        carriersListBottomSheet.clCarriersContainer.run {
                            setPadding(paddingLeft, mBottomMargin, paddingRight, paddingBottom)
                        }


                        carrierSearchView.faSearch.setInvisible()
                        carrierSearchView.faBack.visibility = View.VISIBLE
                        carriersListBottomSheet.rvCarriersList.visibility = View.GONE
                        carriersListBottomSheet.srlRoot.isEnabled = false
                        carriersListBottomSheet.fabAddCarriers.hide()

                        binding.carrierFiltersView.chipGroup.visibility = View.GONE

                        carriersListSearchAdapter.submitList(arrayListOf())


                        clearCarriersListAdapter()


                        expandCarriersSearchBottomSheet()

                        // An empty keyword lists all of the account's carriers in the search
                        // sheet.
                        toSearch("")

                        resetCarriersListAdapter()

                        clearPolyline()

                        // Search is shown over the list, so a MAP state is switched to LIST.
                        if (carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.MAP)
                            carrierListViewModel.changeCarriersMapState()

                    }
                }

            }


        }


    }


    /**
     * Makes the paging adapter load again from its first page.
     */
    private fun resetCarriersListAdapter() {
        carrierListAdapter.refresh()
    }


    /**
     * submitData suspends, so it runs in a view-scoped coroutine. The empty data shows no rows
     * until the next submission.
     */
    private fun clearCarriersListAdapter() {
        viewLifecycleOwner.lifecycleScope.launch {
            carrierListAdapter.submitData(PagingData.empty())
        }
    }

    /**
     * Sets up the three recycler views, then attaches snapping and the snap-change handling to the
     * in-map strip.
     */
    private fun prepareRecyclesView() = binding.run {
        this.carriersListBottomSheet.rvCarriersList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = carrierListAdapter
        }

        rvCarriersListInMap.run {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = carriersListInMapAdapter
        }

        carriersListBottomSheet.carriersSearchBottomSheet.rvCarriersSearch.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = carriersListSearchAdapter
        }


        // The snap helper settles the horizontal strip on one card at a time.
        snapHelper
            .attachToRecyclerView(rvCarriersListInMap)

        // When the settled card changes, the camera moves to that carrier's marker, and an
        // IN_PROGRESS carrier also gets a route. The position is used as an index into
        // carriersListInMap, so that list and the strip must stay in the same order.
        onSnapPositionChangeListener =
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    val carrier = carriersListInMap[position]

                    clearPolyline()
                    carriersMarkers[carrier.basicCarrierInfo.key]?.position?.let {
                        animateCamera(
                            cameraTargetLocation = it
                        )
                    }

                    if (carrier.carrierLocation.status == EnumCarrierStatus.IN_PROGRESS) {
                        getDirections(carrier)
                    }

                }
            }


        // Only idle states are checked, so a fling reports its final card once. NO_POSITION is
        // stored but not sent on, so settling on a real card later fires again. Example: stored 0,
        // idle at 2 fires with 2; idle again at 2 does nothing.
        binding.rvCarriersListInMap.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapPosition =
                        snapHelper.getSnapPosition(binding.rvCarriersListInMap)
                    val snapPositionChanged = this@CarriersMapFragment.snapPosition != snapPosition
                    if (snapPositionChanged) {
                        if (snapPosition != RecyclerView.NO_POSITION) {
                            onSnapPositionChangeListener.onSnapPositionChange(
                                snapPosition
                            )
                        }
                        this@CarriersMapFragment.snapPosition = snapPosition
                    }
                }
            }
        })
    }

    /**
     * Zoom is relative to the map's minimum: a minimum of 2 with the default 10 gives zoom 12.
     * Bearing rotates the map, and the default 0 points north. The block reads gMap!!, so gMap
     * must be set by the time doWithMap runs it.
     */
    internal fun animateCamera(
        cameraTargetLocation: LatLng,
        zoomBy: Float = 10f,
        bearing: Float = 0f
    ) {
        doWithMap(gMap, mapContinuations) {
            CameraPosition.Builder()
                .zoom(gMap!!.minZoomLevel + zoomBy)
                .bearing(bearing)
                .target(cameraTargetLocation)
                .build()
                .also {

                    // Inside the block this call resolves on the GoogleMap receiver, not on the
                    // fragment method.
                    animateCamera(
                        CameraUpdateFactory.newCameraPosition(it)
                    )

                }
        }
    }

    /**
     * Builds the adapters with this fragment as their callback, the base request with the account
     * key, and both bottom-sheet behaviors. It needs the extras to be loaded.
     */
    private fun initializeVariables() {

        carrierListAdapter =
            CarrierListAdapter(
                this,
                carrierListExtras.locale
            )


        carriersListSearchAdapter = CarriersListSearchAdapter(
            this
        )

        carriersListInMapAdapter = CarriersListInMapAdapter(
            this,
            carrierListExtras.locale
        )

        getCarriersRequest =
            GetCarriersRequest(
                accountKey = listOf(carrierListExtras.accountKey)
            )

        // A null outline provider removes the app bar's outline and, with it, its elevation
        // shadow.
        binding.ablMap.outlineProvider = null

        carriersListBottomSheetBehavior =
            BottomSheetBehavior.from(binding.carriersListBottomSheet.clCarriersList)

        carriersSearchBottomSheetBehavior =
            BottomSheetBehavior.from(binding.carriersListBottomSheet.carriersSearchBottomSheet.clCarrierSearchList)


        // Both sheets start hidden and cannot be dragged. Hiding stays allowed, so the helpers
        // below can hide them again.
        carriersListBottomSheetBehavior.run {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            isDraggable = false
            isFitToContents = false
        }

        carriersSearchBottomSheetBehavior.run {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            isDraggable = false
            isFitToContents = false
        }

    }

    /**
     * Starts six collectors in the view lifecycle scope. They run side by side and end with the
     * view.
     */
    private fun observeViewState() = binding.run {
        carrierListViewModel.run {
            viewLifecycleOwner.lifecycleScope.run {

                launch {
                    // MAP state: the FAB offers the list, the sheet and add button hide, the map
                    // is cleared, and a reload starts. The current strip carriers are copied
                    // before the reload and redrawn at once. The load-state collector redraws them
                    // again when the new load ends.
                    carriesMapViewState.collect { viewState ->

                        when (viewState) {
                            CarriersMapViewState.MAP -> {
                                eFabExchangeCarriersMapView.text =
                                    getString(R.string.list_view)
                                eFabExchangeCarriersMapView.extend()
                                carriersListBottomSheetBehavior.isDraggable = false
                                eFabExchangeCarriersMapView.icon =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_map_view_ic,
                                        null
                                    )

                                rvCarriersListInMap.visibility = View.VISIBLE

                                hideCarriersListBottomSheet()

                                carriersListBottomSheet.fabAddCarriers.hide()

                                gMap?.clear()
                                clearPolyline()
                                // distinct drops carriers that are equal, not carriers that only
                                // share a key.
                                val visibleCarriersInMap = carriersListInMap.distinct()

                                resetCarriersListAdapter()


                                getCarriers(getCarriersRequest)

                                // return@collect skips only the redraw for this emission.
                                if (visibleCarriersInMap.isEmpty()) return@collect

                                visibleCarriersInMap
                                    .forEach { carrierInfoForDrawingOnMap ->

                                        drawCarriersOnMap(carrierInfoForDrawingOnMap)
                                    }
                            }
                            // LIST state: the list sheet is expanded and draggable, the strip is
                            // hidden, the add button shows, the map is cleared and the list is
                            // refreshed.
                            CarriersMapViewState.LIST -> {
                                eFabExchangeCarriersMapView.text =
                                    getString(R.string.map_view)

                                eFabExchangeCarriersMapView.icon =
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_map_view_ic,
                                        null
                                    )

                                rvCarriersListInMap.visibility = View.GONE
                                carriersListBottomSheetBehavior.isDraggable = true

                                expandCarriersListBottomSheet()

                                carriersListBottomSheet.fabAddCarriers.show()

                                clearPolyline()
                                gMap?.clear()

                                resetCarriersListAdapter()

                            }
                        }
                    }
                }

                launch {
                    // The first response after launch only clears isFirstLaunch. Every later
                    // response calls changeCarriersMapState when the view type is FleetView.
                    response.collect { response ->
                        if (!carrierListViewModel.isFirstLaunch) {
                        } else {
                            carrierListViewModel.setIsFirstLaunch(false)
                            return@collect
                        }

                        enumCarriersListViewType?.let { enumCarriersListViewType ->
                            if (enumCarriersListViewType == EnumCarriersListViewType.FleetView) {
                                carrierListViewModel.changeCarriersMapState()
                            }
                        }
                    }
                }

                // delete carrier
                launch {
                    // Success shows a toast, marks the list stale and reloads it. Failure tells
                    // the adapter that the row at deletedItemPosition was inserted and changed, so
                    // that row is drawn again.
                    responseToDeleteCarrier.collect { isDeleted ->
                        if (isDeleted) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.carrier_has_been_deleted),
                                Toast.LENGTH_SHORT
                            ).show()
                            carriersListRequireRefresh = true
                            carrierListAdapter.refresh()
                            carrierListAdapter.notifyDataSetChanged()
                        } else {
                            carrierListAdapter.notifyItemInserted(deletedItemPosition)
                            carrierListAdapter.notifyItemChanged(deletedItemPosition)
                        }
                    }
                }

                launch {
                    // collectLatest cancels a pending submitData when newer PagingData arrives.
                    carriers.collectLatest { pagingData ->
                        carriersListBottomSheet.rvCarriersList.visibility = View.VISIBLE
                        carrierListAdapter.submitData(pagingData)
                    }
                }

                launch {
                    // Search results go to the search adapter with submitList and make its list
                    // visible.
                    carriersSearchResult.collect { searchResult ->
                        carriersListBottomSheet.carriersSearchBottomSheet.rvCarriersSearch.visibility = View.VISIBLE
                        carriersListSearchAdapter.submitList(searchResult)
                    }
                }

                // Map-tracking updates are collected by collectCarriersListInMap, using this view
                // model and binding.
                launch { this@CarriersMapFragment.collectCarriersListInMap(carrierListViewModel, binding) }
            }

        }
    }

    /**
     * Removes every stored marker from the map and empties the key map. The route and any other
     * map content stay.
     */
    fun clearCarriersMarker() {
        carriersMarkers.apply {
            this.values.forEach { marker ->
                marker.remove()
            }
            this.clear()
        }
    }


    /**
     * Replaces the carrier's marker. Any old marker for the same key is removed, and a new flat
     * marker is added at the carrier's current location with its icon from CarrierMapMarkerDrawer.
     * The carrier is stored as the marker's tag and the marker is saved under the carrier's key.
     * The map work goes through doWithMap.
     */
    fun drawCarriersOnMap(carrier: Carrier) {
        doWithMap(gMap, mapContinuations) {

            carriersMarkers[carrier.basicCarrierInfo.key]?.remove()

            addMarker(
                MarkerOptions()
                    .position(
                        carrier.carrierLocation.location.run {
                            LatLng(lat, getLong())
                        }
                    )
                    .flat(true)
                    .icon(
                        CarrierMapMarkerDrawer.getMapMarkerConfig(
                            requireContext(),
                            carrier
                        )
                    )
            )?.let { marker ->
                marker.tag = carrier
                carriersMarkers[carrier.basicCarrierInfo.key] = marker
            }
        }
    }


    /**
     * Draws a route for a carrier and turns the camera toward it. NEW, ASSIGNED_TO_CARRIER and
     * ASSIGNED_TO_PARTNER shipments route from the first to the last address. Other statuses route
     * from the carrier's position to the next address. A failed request is only logged.
     */
    fun getDirections(carrier: Carrier) {

        clearPolyline()


        var destinationLocation: Location
        val origin: Location

        carrier.carrierLocation.transaction.run {

            // Computed for every status, then overwritten in the not-yet-started branch below.
            destinationLocation =
                getAddressLocationFromOrder(getNextAddressOrder(this)).location


            when (status) {
                EnumShipmentStatus.NEW,
                EnumShipmentStatus.ASSIGNED_TO_CARRIER,
                EnumShipmentStatus.ASSIGNED_TO_PARTNER -> {
                    // Needs at least one address. With a single address, origin and destination
                    // are the same point.
                    origin = (addresses[0]).location
                    destinationLocation = (addresses[addresses.size - 1]).location
                }

                else -> {
                    origin = carrier.carrierLocation.location
                }
            }
        }


        val originLatLng = LatLng(origin.lat, origin.getLong())
        val destinationLatLng = LatLng(destinationLocation.lat, destinationLocation.getLong())

        // The directions request runs on the data-layer dispatcher, off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(LayerDispatcherProvider.dataLayer) {
            DirectionsApiRequest(originLatLng, destinationLatLng)
                .trafficModel(TrafficModel.BEST_GUESS)
                .departureTimeNow()
                .mode(TravelMode.DRIVING)
                .run {
                    // Only a null result is treated as failure. Its error goes to the non-fatal
                    // log and nothing is drawn.
                    await { error, result ->

                        if (result == null) {
                            LogHelper.logNonFatalException(error)
                            return@await
                        }

                        addPolyline(result)
                    }
                }
        }


        val marker =
            carriersMarkers[carrier.basicCarrierInfo.key]
                ?.position

        // The carrier must already have a marker in carriersMarkers, or the !! throws. The camera
        // also takes the carrier's bearing.
        animateCamera(
            marker!!,
            bearing = carrier.carrierLocation.bearing
        )
    }

    /**
     * Asks EnumShipmentStatus for the next address index, given the status and the index of the
     * current order. Inside the address range it returns that address's order number; otherwise it
     * returns the index unchanged. Example: addresses with orders 10, 20, 30 and a next index of 1
     * give 20; a next index of 3 gives 3.
     */
    private fun getNextAddressOrder(transaction: Transaction): Int {
        return EnumShipmentStatus.getNextAddressOrder(
            transaction.status,
            transaction.getAddressLocationIndex(transaction.order)
        ).let { nextAddressOrderIndex ->

            if (nextAddressOrderIndex < transaction.addresses.size)
                transaction.addresses[nextAddressOrderIndex].order
            else
                nextAddressOrderIndex
        }
    }

    /**
     * Only the first route is drawn. Its encoded overview path is decoded into map points and
     * drawn 10 px wide in blue. currentPolyLine keeps just the latest line, which is the one
     * clearPolyline removes. A reply with no route draws nothing.
     */
    fun addPolyline(results: DirectionsResult) {
        if (results.routes.isEmpty()) return
        doWithActivity {
            PolylineOptions().apply {
                addAll(results.routes[0].overviewPolyline.decodePath().map { point ->
                    LatLng(point.lat, point.lng)
                })
                width(10f)
                color(Color.BLUE)
            }.run {
                // With no map set, currentPolyLine becomes null and nothing is drawn.
                currentPolyLine = gMap?.addPolyline(this)
            }
        }
    }

    fun clearPolyline() {
        currentPolyLine?.remove()
    }

    /**
     * newInstance writes both keys. Missing extras throw at the !!. A missing view type falls back
     * to FleetView. When arguments is null, neither field is set.
     */
    private fun getExtras() {
        arguments?.let {
            carrierListExtras =
                it.getParcelable<CarrierListExtras>("carrier_list_extras")!!

            enumCarriersListViewType =
                it.getParcelable<EnumCarriersListViewType>("View Type")
                    ?: EnumCarriersListViewType.FleetView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, so any binding access after this throws.
        _binding = null
    }

    /**
     * Only records an analytics event.
     */
    override fun onExpandClicked(carrier: Carrier) {
        Events.clickOnCarrier(
            carrier.basicCarrierInfo.name,
            carrier.basicCarrierInfo.mobile
        )

    }

    /**
     * Opens the call dialog. The event needs vehicleType.name to be non-null because of the !!.
     */
    override fun onCall(carrier: Carrier) {
        DialogCall.newInstance(carrier.basicCarrierInfo.name, carrier.basicCarrierInfo.mobile)
            .show(childFragmentManager, "dialogCall")

        Events.clickOnCallCarrier(
            carrier.basicCarrierInfo.name,
            carrier.basicCarrierInfo.partnerKey,
            carrier.carrierLocation.locationTime,
            carrier.carrierLocation.status.name,
            carrier.basicCarrierInfo.vehicleType.name!!
        )
    }

    /**
     * Calls changeCarriersMapState, then centres the camera on the carrier's marker. If there is
     * no marker, a non-fatal NullPointerException is logged instead of moving the camera.
     */
    override fun onViewTracking(carrier: Carrier) {
        carrierListViewModel.changeCarriersMapState()


        carriersMarkers[carrier.basicCarrierInfo.key]
            ?.position
            ?.let {
                animateCamera(it)
            } ?: let {
            LogHelper.logNonFatalException(NullPointerException("null carrier marker position"))
        }
    }

    /**
     * Navigates first, then records the event. The event needs a non-null vehicle type name.
     */
    override fun onCarrierShipmentsClicked(carrier: Carrier) {
        navigateToMyShipmentDeeplink(carrier)

        Events.clickOnCarrierShipments(
            carrier.basicCarrierInfo.name,
            carrier.basicCarrierInfo.partnerKey,
            carrier.carrierLocation.locationTime,
            carrier.carrierLocation.status.name,
            carrier.basicCarrierInfo.vehicleType.name!!
        )
    }

    /**
     * Builds a deep link from the carrier key, the URL-encoded name and the mobile number. A
     * non-blank vehicle type key also adds the type key, its name and the encoded icon. A null or
     * empty icon is replaced with "empty" on the carrier object itself before it is encoded.
     */
    private fun navigateToMyShipmentDeeplink(carrier: Carrier) {
        with(carrier) {
            val vehicleType = basicCarrierInfo.vehicleType

            var shipmentsNavigationUri: NavDeepLinkRequest

            if (vehicleType.key.isBlank()) {
                Uri.parse(
                    "http://t.apa/MS/${basicCarrierInfo.key}/" +
                            "${URLEncoder.encode(basicCarrierInfo.name)}/" +
                            basicCarrierInfo.mobile + "/"
                ).let { uri ->
                    NavDeepLinkRequest.Builder.fromUri(uri).build()
                }.also {
                    shipmentsNavigationUri = it
                }

            } else {
                if (basicCarrierInfo.vehicleType.icon == null || basicCarrierInfo.vehicleType.icon?.isEmpty() == true)
                    basicCarrierInfo.vehicleType.icon = "empty"

                Uri.parse(
                    "http://t.apa/MS/${basicCarrierInfo.key}/" +
                            "${URLEncoder.encode(basicCarrierInfo.name)}/" +
                            basicCarrierInfo.mobile + "/" +
                            vehicleType.key + "/" +
                            vehicleType.name + "/" +
                            URLEncoder.encode(vehicleType.icon)
                ).let { uri ->
                    NavDeepLinkRequest.Builder.fromUri(uri).build()
                }.also {
                    shipmentsNavigationUri = it
                }

            }


            findNavController().navigate(shipmentsNavigationUri)

        }

    }

    /**
     * The dialog cannot be cancelled by back or by tapping outside. Yes stores the row position
     * and asks the view model to delete; the outcome arrives through responseToDeleteCarrier.
     */
    override fun onCarrierDelete(carrier: Carrier, position: Int) {
        AlertDialog.Builder(context).setCancelable(false)
            .setTitle(R.string.sure_delete_carrier)
            .setMessage(
                String.format(
                    getString(R.string.delete_carrier_append),
                    carrier.basicCarrierInfo.name
                )
            )
            .setPositiveButton(R.string.yes) { _, _ ->
                this.deletedItemPosition = position
                carrierListViewModel.deleteCarrier(
                    carrier
                )
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * The Arabic locale gets the right-pointing back arrow and others get the left one. All three
     * icons use the solid Font Awesome face.
     */
    private fun initializeFontAwesome(context: Context) = binding.carrierSearchView.apply {
        if (carrierListExtras.locale == EnumLocale.Arabic) faBack.setText(R.string.fa_right_arrow)
        else faBack.setText(R.string.fa_left_arrow)

        faBack.setFontAwesome(context, EnumFontType.Solid)
        faClose.setFontAwesome(context, EnumFontType.Solid)
        faSearch.setFontAwesome(context, EnumFontType.Solid)

    }

    /**
     * Picking a search result leaves search: the sheet is hidden, and the field shows the name and
     * is disabled. The map and strip are emptied. The list reloads with a separate request whose
     * name is the carrier's mobile number. getCarriersRequest stays as it was, so back restores
     * the filtered list.
     */
    override fun onCarrierClicked(carrierInfo: BasicCarrierInfo) {
        hideCarriersSearchBottomSheet()

        binding.carriersListBottomSheet.rvCarriersList.visibility = View.VISIBLE

        binding.carrierSearchView.edSearch.apply {
            setText(carrierInfo.name)
            clearFocus()
            isEnabled = false
            this@CarriersMapFragment.hideKeyboard(this)
        }

        carriersListSearchAdapter.submitList(arrayListOf())

        carriersListInMap.clear()
        // Entries are dropped without calling remove because the whole map is cleared next.
        carriersMarkers.clear()

        doWithMap(gMap, mapContinuations) {
            clear()
        }

        val getCarriersRequest =
            GetCarriersRequest(
                accountKey = listOf(carrierListExtras.accountKey),
                name = carrierInfo.mobile
            )

        getCarriers(getCarriersRequest)

        resetCarriersListAdapter()
    }

    /**
     * Clicks on a full carrier are ignored here.
     */
    override fun onCarrierClicked(carrier: Carrier) {}

    /**
     * Adds one chip per filter type, in factory order. That order sets the child indexes that
     * changeChipsIconColor relies on.
     */
    private fun createFilterByChipsView() = binding.carrierFiltersView.run {
        val chips =
            CarriersListFilterFactory(
                requireContext(),
                CarriersListFilterType.getFiltersTypes()
            ).createFiltersChips()

        chips.forEach { chip ->

            chipGroup.addView(chip)
        }

        chipGroup.check(CarriersListFilterType.All.viewId)
    }

    /**
     * Resets chips 1 to 3 to orange, green and red, then paints the selected chip white. Chip 0 is
     * recoloured only when it is the one selected. Example: index 2 gives chip 1 orange, chip 2
     * white and chip 3 red. The group needs at least four chips.
     */
    private fun changeChipsIconColor(selectedChipIndex: Int) = binding.carrierFiltersView.run {

        (chipGroup.getChildAt(1) as Chip).setChipIconTintResource(R.color.orange)
        (chipGroup.getChildAt(2) as Chip).setChipIconTintResource(R.color.green)
        (chipGroup.getChildAt(3) as Chip).setChipIconTintResource(R.color.red)
        (chipGroup.getChildAt(selectedChipIndex) as Chip).setChipIconTintResource(R.color.white)

    }


    private fun expandCarriersSearchBottomSheet() {
        carriersSearchBottomSheetBehavior.controlBottomSheetVisibility(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun hideCarriersSearchBottomSheet() {
        carriersSearchBottomSheetBehavior.controlBottomSheetVisibility(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun expandCarriersListBottomSheet() {
        carriersListBottomSheetBehavior.controlBottomSheetVisibility(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun hideCarriersListBottomSheet() {
        carriersListBottomSheetBehavior.controlBottomSheetVisibility(BottomSheetBehavior.STATE_HIDDEN)
    }


    /**
     * Assigns the state only when it differs from the current one.
     */
    private fun <view : View> BottomSheetBehavior<view>.controlBottomSheetVisibility(bottomSheetState: Int) {
        if (state == bottomSheetState) return

        state = bottomSheetState
    }

    /**
     * The argument keys must match the ones getExtras reads. The view type defaults to FleetView.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            extras: CarrierListExtras,
            enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
        ) =
            CarriersMapFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("carrier_list_extras", extras)
                    putParcelable(
                        "View Type",
                        enumCarriersListViewType
                    )
                }
            }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // applyStyle with force false adds the style's attributes only where the theme has none.
        // onDestroy applies the app theme with force true, which overwrites them.
        requireActivity().theme.applyStyle(R.style.MaterialNoActionBar, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().theme.applyStyle(R.style.AppTheme_NoActionBar, true)

    }

    override fun onResume() {
        super.onResume()

        // Re-setting kept, non-blank text fires doAfterTextChanged and so reruns the search. The
        // focus request enters search mode again.
        val oldKeyword = binding.carrierSearchView.edSearch.text.toString()

        if (oldKeyword.isNotEmpty() && oldKeyword.isNotBlank()) {
            binding.carrierSearchView.edSearch.run {
                requestFocus(View.FOCUS_FORWARD)
                setText(oldKeyword)
            }

        }

        // Polling restarts on every resume, and onPause cancels it.
        trackCarriersInMapJob = trackCarriersInMap()

        // Reloads when signup, a profile visit or a delete marked the list stale.
        if (carriersListRequireRefresh) refreshCarriersList()

    }


    /**
     * Polls on the IO dispatcher. It waits 9 s, then, while the job is active, sends a copy of the
     * stored request with page 1 and real tracking on, along with the distinct strip carriers, and
     * repeats every 9 s. Turns are skipped while the strip is empty. Cancelling during a delay
     * ends the loop.
     */
    fun trackCarriersInMap(): Job = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        delay(9000L)
        while (isActive) {

            getCarriersRequest.copy().apply {
                paging.pageNumber = 1
                realTrackEnabled = true
            }.also { getCarriersRequest ->

                if (carriersListInMap.isNotEmpty())
                    carrierListViewModel
                        .getCarriersForMap(
                            getCarriersRequest,
                            carriersListInMap.distinct()
                        )

            }

            delay(9000L)
        }
    }

    override fun onPause() {
        super.onPause()
        trackCarriersInMapJob.cancel()
    }


    /**
     * Turns the spinner on, reloads with the shared request and refreshes the adapter. It then
     * swaps in one listener that stops the spinner and clears the stale flag when refresh equals
     * NotLoading(false). NotLoading(true) does not match. The listener stays attached until the
     * next call replaces it.
     */
    private fun refreshCarriersList() = binding.carriersListBottomSheet.run {
        srlRoot.isRefreshing = true
        getCarriers(
            getCarriersRequest
        )

        carrierListAdapter.refresh()
        refreshLoadStateListener?.let { carrierListAdapter.removeLoadStateListener(it) }
        val listener: (CombinedLoadStates) -> Unit = {
            if (it.refresh == LoadState.NotLoading(false)) {

                srlRoot.run {
                    isRefreshing = false
                    isEnabled = true
                }

                carriersListRequireRefresh = false

            }
        }
        refreshLoadStateListener = listener
        carrierListAdapter.addLoadStateListener(listener)

    }


    /**
     * Opens the profile through a deep link that carries the carrier as JSON, and marks the list
     * stale so it reloads on return.
     */
    override fun onOpenCarrierProfile(carrier: Carrier) {
        Navigator.assistedDeepLinkNavigation(
            this@CarriersMapFragment,
            "https://fleetcarrierprofile/" + carrier.toJson()
        )

        Events.trackClickCarrierProfile(carrier)
        carriersListRequireRefresh = true
    }

}
