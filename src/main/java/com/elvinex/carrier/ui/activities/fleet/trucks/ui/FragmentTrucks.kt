/*
 * Shows the partner's trucks in a Compose list hosted inside a view-binding layout, with
 * pull-to-refresh, plate search, paging and a one-time spotlight tutorial. TruckViewModel's trucks
 * list state decides what the composition draws: a spinner, the list with a loading footer, an
 * empty message or an error. Refresh, search and load-more all read searchQuery. A blank query
 * loads or invalidates the full list, and any other text filters by plate, with the previous
 * search job cancelled first. Create and profile screens open through one result launcher, and an
 * OK result from either triggers a refresh and a message.
 */
package com.elvinex.carrier.ui.activities.fleet.trucks.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.composethemeadapter.MdcTheme
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentTrucksBinding
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.components.InfiniteTrucksList
import com.elvinex.carrier.ui.activities.truck_profile.TruckViewModel
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.design.components.search_view.SearchView
import com.evdezo.trucks.presentation.model.TruckDetailsUiState
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.presentation.model.TrucksListUiState
import com.evdezo.trucks.utils.TrucksResult
import kotlinx.coroutines.Job
import androidx.compose.ui.tooling.preview.Preview
import com.elvinex.carrier.ui.activities.fleet.trucks.ui.components.TrucksList
import com.evdezo.base_module.model.BaseModel

class FragmentTrucks : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; binding throws if it is read
     * outside that window.
     */
    private var _binding: FragmentTrucksBinding? = null
    private val binding get() = _binding!!
    /**
     * Built by TruckViewModel.Factory with requireContext(), so it must not be read before the
     * fragment is attached.
     */
    private val viewModel: TruckViewModel by viewModels {
        TruckViewModel.Factory(requireContext())
    }
    private val preferenceHelper by lazy { PreferenceHelper(activity) }
    private val navigationHelper by lazy { NavigationHelper(activity) }
    /**
     * Job of the latest plate search, kept so that a new search, a refresh or a cleared query can
     * cancel it first.
     */
    private var runningSearchJob: Job? = null
    /**
     * Last text typed in the search view. It decides whether refresh and paging use the full list
     * or the plate filter, even before a search is submitted.
     */
    private var searchQuery: CharSequence? = null

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the activity
     * result API requires.
     */
    private val truckProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onRefresh()
                // A missing extra, or one of another type, casts to null and falls to the empty
                // else branch, so only the refresh happens.
                val trucksResult =
                    result.data?.getSerializableExtra("truck_profile_result") as? TrucksResult
                when (trucksResult) {
                    TrucksResult.NEW_TRUCK_ADDED -> {
                        showMessage(getString(R.string.truck_creation_successful))
                    }

                    TrucksResult.TRUCK_DELETED -> {
                        showMessage(getString(R.string.truck_deleted_successfully))
                    }

                    else -> {}
                }
            }
        }

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTrucksBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme(setTextColors = true, setDefaultFontFamily = true) {
                    // Starts as not refreshing. Only the Success and Error branches below set it
                    // back to false once a load ends.
                    val refreshState = rememberSwipeRefreshState(false)
                    SwipeRefresh(
                        state = refreshState,
                        onRefresh = {
                            onRefresh()
                        },
                        indicator = { swipeState, trigger ->
                            SwipeRefreshIndicator(state = swipeState, refreshTriggerDistance = trigger)
                        }
                    ) {
                        val trucksResult by viewModel.trucksListUiState.collectAsState()
                        // Initial draws a full-screen spinner, while Loading keeps drawing the
                        // trucks already held, with a loading footer. Any other state draws
                        // nothing.
                        when (val result = trucksResult) {
                            is TrucksListUiState.Initial -> showLoadingInitial()
                            is TrucksListUiState.Success -> {
                                refreshState.isRefreshing = false
                                showTrucksList(result.trucks, false)
                            }

                            is TrucksListUiState.Loading -> showTrucksList(result.trucks, true)
                            is TrucksListUiState.Error -> {
                                refreshState.isRefreshing = false
                                showError()
                            }

                            else -> {}
                        }
                    }
                    // Collected outside SwipeRefresh. A TruckUpdatedRemotely details state
                    // triggers the same reload as a pull.
                    val truckResult by viewModel.truckDetailsUiState.collectAsState()
                    if (truckResult is TruckDetailsUiState.TruckUpdatedRemotely) {
                        onRefresh()
                    }
                }
            }
        }

        // Opens the create screen through the shared launcher, so a successful creation refreshes
        // the list and shows the creation message.
        binding.fabAddTruck.setOnClickListener {
            navigationHelper.goToCreateTruck(truckProfileLauncher)
        }
        initSearchView()
        return root
    }

    private fun initSearchView() {
        binding.searchView.setInteractionListener(object :
            SearchView.OnInteractionListener {
            override fun onBackClicked() {

            }

            // Only records the text; no request is sent until doSearch.
            override fun onTextChange(charSequence: CharSequence) {
                searchQuery = charSequence
            }

            // The list configuration is reset and the previous search job cancelled before the new
            // plate search starts. The parameter shadows the searchQuery field.
            override fun doSearch(searchQuery: CharSequence) {
                viewModel.resetTrucksListConfigs()
                runningSearchJob?.cancel()
                filterByPlate(searchQuery)
            }

            // Cancels any search in flight and invalidates the full, unfiltered list.
            override fun onTextEmpty() {
                clearSearchAdapter()
            }

            override fun onCloseClicked() {

            }
        })
    }

    /**
     * Keeps the returned job so the next search or refresh can cancel it.
     */
    private fun filterByPlate(searchQuery: CharSequence) {
        runningSearchJob = viewModel.loadPartnerTrucksMatchingGivenPlate(
            partnerAccountKey,
            searchQuery.toString()
        )
    }

    /**
     * Read from preferences once, on first use, and reused for every request after that.
     */
    private val partnerAccountKey by lazy { preferenceHelper.baseAuthorization.accountKey }

    private fun clearSearchAdapter() {
        runningSearchJob?.cancel()
        viewModel.invalidateTrucksList(partnerAccountKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load uses whatever query is stored. On a fresh fragment that is null, so the
        // full list loads.
        getPartnerTrucks()
    }

    /**
     * Checked on each resume. startTutorial stores the viewed flag, so the tutorial shows only
     * while that preference is false.
     */
    override fun onResume() {
        super.onResume()
        val showTutorial = shouldShowTutorial()
        if (showTutorial) {
            startTutorial()
        }
    }

    /**
     * Also serves as the list's loadMore callback, so paging keeps the current mode: a null or
     * blank query such as "  " pages the full list, and any other text pages the plate filter.
     */
    private fun getPartnerTrucks() {
        val query = searchQuery
        if (query.isNullOrBlank()) {
            runningSearchJob?.cancel()
            viewModel.loadPartnerTrucks(partnerAccountKey)
        } else {
            filterByPlate(query)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Unlike getPartnerTrucks, a blank query invalidates the full list instead of loading more,
     * and a non-blank query resets the configuration before filtering again.
     */
    private fun onRefresh() {
        runningSearchJob?.cancel()
        val query = searchQuery
        if (query.isNullOrBlank()) {
            viewModel.invalidateTrucksList(partnerAccountKey)
        } else {
            viewModel.resetTrucksListConfigs()
            filterByPlate(query)
        }
    }

    @Composable
    private fun showLoadingInitial() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                color = colorResource(R.color.colorAccent),
            )
        }
    }

    @Composable
    private fun showError() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = stringResource(R.string.something_went_wrong))
        }
    }

    @Composable
    private fun showEmptyState() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = stringResource(R.string.no_trucks))
        }
    }

    @Composable
    private fun showTrucksList(trucks: List<TruckUiModel>, isLoading: Boolean) {
        // An empty list shows the no-trucks message even while a Loading state is active.
        if (trucks.isEmpty()) {
            showEmptyState()
        } else {
            // Clicking a truck opens its profile through the shared launcher, so a deletion there
            // refreshes this list and shows the deleted message.
            InfiniteTrucksList(
                trucks = trucks,
                onClick = { truck ->
                    navigationHelper.goToTruckProfile(truck, truckProfileLauncher)
                },
                loadMore = {
                    getPartnerTrucks()
                },
                showLoadingMore = isLoading,
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun shouldShowTutorial(): Boolean {
        // This preference key must match the one written at the end of startTutorial.
        val viewedTutorials = preferenceHelper.getBooleanValue("viewed trucks tutorial")
        return !viewedTutorials
    }

    private fun startTutorial() {
        // The anchor sits 40sdp in from the end edge. With a width of 1080 px and 40sdp at 105 px,
        // LTR gives 975 and RTL gives 105.
        val anchorX = if (binding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            binding.root.width - resources.getDimension(R.dimen._40sdp)
        } else {
            resources.getDimension(R.dimen._40sdp)
        }
        // The vertical anchor lies 72sdp beyond the root's height.
        val anchorY = binding.root.height + resources.getDimension(R.dimen._72sdp)
        // With a non-null parent, inflate attaches the tutorial layout to this new FrameLayout and
        // returns that FrameLayout. It becomes the overlay, and the lookups below search inside
        // it.
        val layout = layoutInflater.inflate(R.layout.layout_tutorial, FrameLayout(requireActivity()))
        val target = Target.Builder()
            .setAnchor(anchorX, anchorY)
            .setShape(Circle(100f))
            .setOverlay(layout)
            .build()

        val spotlight = Spotlight.Builder(requireActivity())
            .setTargets(target)
            .setBackgroundColorRes(R.color.spotlightBackground)
            .build()
        spotlight.start()

        // swallow clicks on the overlay so they don't reach the screen below
        layout.setOnClickListener {

        }
        // Next and skip both just end the spotlight.
        layout.findViewById<Button>(R.id.btn_next).setOnClickListener {
            spotlight.finish()
        }

        layout.findViewById<TextView>(R.id.btn_skip).setOnClickListener {
            spotlight.finish()
        }
        layout.findViewById<TextView>(R.id.tv_tutorial_text_top)
            .setText(R.string.trucks_tutorial_info)
        // Marked as viewed right after starting, so leaving the screen mid-tutorial still keeps it
        // from showing again.
        preferenceHelper.putKeyValuePairBoolean("viewed trucks tutorial", true)

    }

}

/**
 * Renders TrucksList with three identical sample trucks and a no-op click handler for the design
 * preview.
 */
@Composable
@Preview
fun DefaultPreview() {
  TrucksList(listOf(TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", listOf()),
      TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", listOf()), TruckUiModel("123 / ABC", "Open Jumbo", BaseModel("key", "name"), "17-08-2022", listOf())), {})
}
