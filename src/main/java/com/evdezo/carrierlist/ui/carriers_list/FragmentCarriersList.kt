/*
 * Shows a paged, pull-to-refresh list of carriers for one account, plus a search mode whose
 * results appear in a bottom-sheet list. onViewCreated builds the adapters and the base request,
 * wires listeners, starts collecting the view model's two state flows and then asks for carriers.
 * Typed search text goes through a debounced callback to the view model, and results come back
 * through carriersSearchListViewState. That flow is only applied while faBack is visible, so
 * faBack's visibility acts as the search-mode flag. Tapping a carrier opens the score dashboard,
 * and the searchJob and refreshLoadStateListener fields carry state between callbacks.
 */
package com.evdezo.carrierlist.ui.carriers_list

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.Event
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.hideKeyboard
import com.evdezo.base_module.utilities.setFontAwesome
import com.evdezo.base_module.utilities.setInvisible
import com.evdezo.base_module.utilities.showKeyboard
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.databinding.FragmentCarriersListBinding
import com.evdezo.carrierlist.dialogs.ViewCarrierSearchInteraction
import com.evdezo.carrierlist.models.BasicCarrierInfo
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.network.CarrierListInjector
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.ui.CarrierListAdapter
import com.evdezo.carrierlist.ui.CarriersListSearchAdapter
import com.evdezo.carrierlist.ui.ViewCarrierInteraction
import com.evdezo.carrierlist.utilities.debounce
import com.evdezo.carrierlist.viewmodel.CarrierListViewModel
import com.evdezo.carrierlist.viewmodel.CarriersListViewState
import com.evdezo.carrierlist.viewmodel.CarriersSearchListViewState
import com.evdezo.design.fontAwesome.EnumFontType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.collectLatest

/**
 * Implements both interaction interfaces, but only the two onCarrierClicked overloads do any work
 * here.
 */
class FragmentCarriersList : Fragment(R.layout.fragment_carriers_list), ViewCarrierInteraction,
    ViewCarrierSearchInteraction {
    private lateinit var binding: FragmentCarriersListBinding
    private lateinit var carrierListAdapter: CarrierListAdapter
    private lateinit var carriersListSearchAdapter: CarriersListSearchAdapter

    /**
     * Fails with a NullPointerException on first access if the fragment was not created with this
     * bundle key, as newInstance does.
     */
    private val carrierListExtras: CarrierListExtras by lazy {
        arguments?.getParcelable<CarrierListExtras>("carrier_list_extras")!!
    }

    /**
     * Falls back to FleetView when no view type was passed in the arguments.
     */
    private val enumCarriersListViewType: EnumCarriersListViewType by lazy {
        arguments?.getParcelable<EnumCarriersListViewType>("View Type")
            ?: EnumCarriersListViewType.FleetView
    }

    /**
     * Calls requireContext, so it can only be first read once the fragment is attached.
     */
    private val preferenceHelper: BaseModelPreferenceHelper by lazy {
        BaseModelPreferenceHelper(
            requireContext(),
            carrierListExtras.appName
        )
    }

    /**
     * Built by the injector on first access, which happens in observeViewState during
     * onViewCreated. It is reused for the rest of the fragment's life.
     */
    private val carrierListViewModel: CarrierListViewModel by lazy {
        CarrierListInjector.provideCarriersViewModel(
            this,
            carrierListExtras,
            requireContext(),
            preferenceHelper
        )
    }

    /**
     * Set in initializeVariables and reused by the initial load, pull-to-refresh and the back
     * button. All of them filter by the account key only.
     */
    private lateinit var getCarriersRequest: GetCarriersRequest
    /**
     * Holds the Job from the last debounced search request, so a newer qualifying query can cancel
     * it.
     */
    private var searchJob: Job? = null
    /**
     * Kept so each pull-to-refresh can remove the previous scroll-to-top listener before adding a
     * new one, instead of stacking them.
     */
    private var refreshLoadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarriersListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: initializeVariables must run before prepareRecyclesView and getCarriers,
     * which read its lateinit adapters and request. The state collectors are launched before the
     * first request is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        initializeFontAwesome(context)
        initializeVariables()
        prepareRecyclesView()
        initializeListeners()
        observeViewState()
        getCarriers(getCarriersRequest)
        initializeViews()
        AnalyticsExt.trackEvent(Event("Viewed Fleet Score List"))
    }

    /**
     * Both overloads build the same dashboard target from the carrier's key and name; this one
     * receives the basic info directly.
     */
    override fun onCarrierClicked(carrierInfo: BasicCarrierInfo) {
        Navigator.assistedNavigation(
            this,
            Target.ScoreDashboardScreen(
                carrierListExtras.mixPanelToken,
                carrierListExtras.personaType,
                BaseModel(
                    carrierInfo.key,
                    carrierInfo.name
                )
            )
        )
    }

    override fun onCarrierClicked(carrier: Carrier) {
        Navigator.assistedNavigation(
            this,
            Target.ScoreDashboardScreen(
                carrierListExtras.mixPanelToken,
                carrierListExtras.personaType,
                BaseModel(
                    carrier.basicCarrierInfo.key,
                    carrier.basicCarrierInfo.name
                )
            )
        )
    }

    /**
     * The remaining interface callbacks have empty bodies in this screen.
     */
    override fun onViewTracking(carrier: Carrier?) = Unit

    override fun onOpenCarrierProfile(carrier: Carrier?) = Unit

    override fun onCall(carrier: Carrier?) = Unit

    override fun onExpandClicked(carrier: Carrier) = Unit

    override fun onCarrierShipmentsClicked(carrier: Carrier?) = Unit

    override fun onCarrierDelete(carrier: Carrier?, position: Int) = Unit

    override fun onResume() {
        super.onResume()
        val text = binding.carrierSearchView.edSearch.text.toString()
        // Re-apply a pending search query so its results are shown again
        if (text.isNotEmpty() && text.isNotBlank()) {
            binding.carrierSearchView.edSearch.requestFocus(View.FOCUS_FORWARD)
            // Setting the same text fires afterTextChanged again. For "abc" (length 3) the
            // debounced search runs again, while for "ab" only the icons are toggled.
            binding.carrierSearchView.edSearch.setText(text)
        }
    }

    /**
     * Forces the search list's top margin to 0 at runtime, whatever margin the layout declares.
     */
    private fun initializeViews() {
        val params = binding.carriersSearchBottomSheet.rvCarriersSearch.layoutParams as
                ConstraintLayout.LayoutParams
        params.topMargin = 0
        binding.carriersSearchBottomSheet.rvCarriersSearch.layoutParams = params
    }

    private fun initializeFontAwesome(context: Context) {
        binding.carrierSearchView.apply {
            faBack.setFontAwesome(context, EnumFontType.Solid)
            faClose.setFontAwesome(context, EnumFontType.Solid)
            faSearch.setFontAwesome(context, EnumFontType.Solid)
        }
    }

    private fun initializeVariables() {
        carrierListAdapter =
            CarrierListAdapter(this, carrierListExtras.locale, enumCarriersListViewType)
        carriersListSearchAdapter = CarriersListSearchAdapter(this)
        getCarriersRequest = GetCarriersRequest(
            filterKeys = listOf(carrierListExtras.accountKey)
        )
    }

    private fun prepareRecyclesView() {
        binding.rvCarriersList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = carrierListAdapter
        }
        binding.carriersSearchBottomSheet.rvCarriersSearch.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = carriersListSearchAdapter
        }
    }

    /**
     * Results are not returned here; they arrive through carrierListViewState in observeViewState.
     */
    private fun getCarriers(getCarriersRequest: GetCarriersRequest) {
        carrierListViewModel.getCarriers(getCarriersRequest, enumCarriersListViewType)
    }

    private fun initializeListeners() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Hide the keyboard when the search results are scrolled
            binding.carriersSearchBottomSheet.rvCarriersSearch.setOnScrollChangeListener { view, _, newY, _, oldY ->
                if (newY > oldY) hideKeyboard(view)
            }
        }
        // A pull gesture reloads both through the view model and through the adapter's own
        // refresh.
        binding.srlRoot.setOnRefreshListener {
            refreshCarriersList()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The index from collectIndexed is ignored. On each load-state change, the no-carriers
            // label shows only when the snapshot is empty and refresh is not loading. With an
            // empty snapshot while Loading, the label stays hidden and the spinner shows.
            carrierListAdapter.loadStateFlow.collectIndexed { _, loadState ->
                val loading = loadState.refresh is LoadState.Loading
                binding.tvNoCarriers.isVisible =
                    carrierListAdapter.snapshot().isEmpty() && !loading
                Log.d("PagingLoadState", loadState.toString())
                binding.pbLoading.isVisible = loading
            }
        }
        setupListenersForSearchView()
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Uses collect, so every search state is applied in order. States that arrive outside
            // search mode are dropped, not replayed later.
            carrierListViewModel.carriersSearchListViewState.collect { state ->
                binding.carriersSearchBottomSheet.apply {
                    // Search results are only handled while the search mode is active
                    if (binding.carrierSearchView.faBack.isVisible) {
                        when (state) {
                            is CarriersSearchListViewState.LOADING -> {
                                binding.pbLoading.isVisible = true
                            }
                            is CarriersSearchListViewState.SUCCESS -> {
                                // An empty result hides both lists and shows the empty label. A
                                // non-empty one shows the search list, though the main list's
                                // visibility is left as it was.
                                if (state.payload.isEmpty()) {
                                    rvCarriersSearch.isVisible = false
                                    binding.rvCarriersList.isVisible = false
                                    tvNoCarriers.isVisible = true
                                } else {
                                    rvCarriersSearch.isVisible = true
                                    tvNoCarriers.isVisible = false
                                }
                                binding.pbLoading.isVisible = false
                                carriersListSearchAdapter.submitList(state.payload)
                            }
                            is CarriersSearchListViewState.ERROR -> {
                                binding.pbLoading.isVisible = false
                                // On error both lists are removed from layout (GONE) rather than
                                // just hidden.
                                rvCarriersSearch.visibility = View.GONE
                                binding.rvCarriersList.visibility = View.GONE
                                tvNoCarriers.visibility = View.VISIBLE
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest matters because Paging's submitData suspends while its data is in use.
            // A newer state cancels the previous collection so its payload can replace the old
            // one.
            carrierListViewModel.carrierListViewState.collectLatest { state ->
                when (state) {
                    is CarriersListViewState.SUCCESS -> {
                        // A successful load also ends the pull-to-refresh spinner and hides the
                        // search results list.
                        binding.srlRoot.isRefreshing = false
                        binding.carriersSearchBottomSheet.rvCarriersSearch.isVisible = false
                        carrierListAdapter.submitData(state.payload)
                    }
                    CarriersListViewState.IDLE -> Unit
                    else -> Unit
                }
            }
        }
    }

    private fun setupListenersForSearchView() {
        // The callback is handed to debounce with 800 ms and the view lifecycle's scope. Both
        // branches filter by the account key, and only non-empty text adds a search term, so ""
        // asks for the account's carriers without a search filter.
        val handleOnTextChangedDebounced: (String) -> Unit =
            debounce(800L, viewLifecycleOwner.lifecycle.coroutineScope) {
                searchJob = if (it.isNotEmpty()) {
                    carrierListViewModel.getCarriersBySearchQuery(
                        GetCarriersRequest(
                            search = it,
                            filterKeys = listOf(carrierListExtras.accountKey)
                        ),
                    )
                } else {
                    carrierListViewModel.getCarriersBySearchQuery(
                        GetCarriersRequest(
                            filterKeys = listOf(carrierListExtras.accountKey)
                        ),
                    )
                }
            }

        // Clearing the text fires afterTextChanged with empty text, which hides the close icon,
        // shows back and sends an empty query. The search list is emptied here only when there was
        // text to clear.
        binding.carrierSearchView.faClose.setOnClickListener {
            clearCarriersListAdapter()
            if (binding.carrierSearchView.edSearch.text.isNotEmpty()) carriersListSearchAdapter.submitList(
                arrayListOf()
            )
            binding.carrierSearchView.edSearch.apply {
                this.isEnabled = true
                text.clear()
                requestFocus()
            }
        }

        // Leaves search mode: restores the main list and pull-to-refresh, clears the text,
        // re-requests carriers and refreshes the adapter.
        binding.carrierSearchView.faBack.setOnClickListener { view ->
            clearCarriersListAdapter()
            binding.carrierSearchView.faClose.isVisible = false
            binding.srlRoot.isEnabled = true
            binding.rvCarriersList.isVisible = true
            binding.carrierSearchView.edSearch.apply {
                this.isEnabled = true
                text.clear()
                clearFocus()
            }
            carriersListSearchAdapter.submitList(arrayListOf())
            getCarriers(getCarriersRequest)
            resetCarriersListAdapter()
            hideKeyboard(view)
            // Must come after text.clear(), because afterTextChanged on empty text sets faBack
            // visible again. If the empty query's results arrive after this point, the search
            // observer ignores them.
            binding.carrierSearchView.faBack.isVisible = false
            binding.carrierSearchView.faSearch.isVisible = true
        }

        // Only switches the icons and focuses the field. The focus listener below does the
        // clearing and the initial empty query.
        binding.carrierSearchView.faSearch.setOnClickListener {
            binding.carrierSearchView.faSearch.setInvisible()
            binding.carrierSearchView.faBack.isVisible = true
            binding.carrierSearchView.edSearch.requestFocus()
            showKeyboard(binding.carrierSearchView.edSearch)
        }

        (binding.carrierSearchView.edSearch).apply {
            hint = getString(R.string.carrier_search_hint)
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Empty text goes straight to the debounced callback. Non-empty text reaches
                    // it only through the length check below.
                    if (s.isEmpty()) {
                        binding.carrierSearchView.faClose.isVisible = false
                        binding.carrierSearchView.faBack.isVisible = true
                        handleOnTextChangedDebounced("")
                    } else {
                        binding.carrierSearchView.faClose.isVisible = true
                        binding.carrierSearchView.faSearch.isInvisible = true
                    }
                    // Only queries longer than two characters start a search
                    if (s.isNotBlank() && s.length > 2) {
                        // The previous search Job is cancelled and old results are cleared before
                        // a new query is queued. Typing "abcd" queues a search at "abc", then
                        // cancels that job's request at "abcd".
                        searchJob?.cancel()
                        carriersListSearchAdapter.submitList(listOf())
                        handleOnTextChangedDebounced(s.toString())
                    }
                }
            })
            // Only gaining focus does anything. It hides the main list, disables refresh, empties
            // both adapters and queues an empty query so the account's carriers fill the search
            // list.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.carrierSearchView.faSearch.setInvisible()
                    binding.carrierSearchView.faBack.isVisible = true
                    binding.rvCarriersList.isVisible = false
                    binding.srlRoot.isEnabled = false
                    carriersListSearchAdapter.submitList(arrayListOf())
                    clearCarriersListAdapter()
                    handleOnTextChangedDebounced("")
                    resetCarriersListAdapter()
                }
            }
        }
    }

    private fun resetCarriersListAdapter() {
        // Reloads the adapter's current paging source rather than submitting new data.
        carrierListAdapter.refresh()
    }

    private fun clearCarriersListAdapter() {
        // submitData is a suspend call, so it runs in the view lifecycle scope. The clear may
        // therefore land after code that follows a call to this method.
        viewLifecycleOwner.lifecycleScope.launch {
            carrierListAdapter.submitData(PagingData.empty())
        }
    }

    /**
     * Re-requests carriers and refreshes the adapter. The new listener scrolls to the top whenever
     * refresh becomes NotLoading, and it stays registered until the next pull, so later finished
     * refreshes scroll to the top too.
     */
    private fun refreshCarriersList() {
        binding.srlRoot.isRefreshing = true
        getCarriers(getCarriersRequest)
        carrierListAdapter.refresh()
        refreshLoadStateListener?.let { carrierListAdapter.removeLoadStateListener(it) }
        val listener: (CombinedLoadStates) -> Unit = {
            if (it.refresh is LoadState.NotLoading) {
                binding.rvCarriersList.smoothScrollToPosition(0)
            }
        }
        refreshLoadStateListener = listener
        carrierListAdapter.addLoadStateListener(listener)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            extras: CarrierListExtras,
            enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
        ) =
            FragmentCarriersList().apply {
                // These keys must match the ones read by the lazy properties, or carrierListExtras
                // fails and the view type falls back to FleetView.
                arguments = Bundle().apply {
                    putParcelable("carrier_list_extras", extras)
                    putParcelable("View Type", enumCarriersListViewType)
                }
            }
    }
}
