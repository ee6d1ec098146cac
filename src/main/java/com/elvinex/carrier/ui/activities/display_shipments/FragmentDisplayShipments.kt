/*
 * Shows a paged list of shipments in a swipe-to-refresh list, with a shimmer placeholder while
 * loading and an empty-state view when nothing comes back. On view creation it gets a screen
 * behavior from the injector, which builds the view model and the list adapter. The fragment then
 * observes two LiveData streams from the view model: the network state, kept in a field, and the
 * paged list, which goes to the adapter and then decides which views are visible. Refreshing and
 * changing the filter both invalidate the view model's data source, so the new list arrives
 * through the same observer. A tutorial can run once the first item view is posted, with screen
 * interaction disabled while it shows.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentListShipmentsBinding
import com.elvinex.carrier.injection.screen.display_shipments.DisplayShipmentsScreenBehavior
import com.elvinex.carrier.ui.fragments.FragmentBase
import com.elvinex.carrier.utilities.enums.EnumNetworkState
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.qa.utils.reliability.EspressoIdlingResource
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.components.recycler_view.StickyHeaderItemDecorator
import androidx.paging.PagedList

class FragmentDisplayShipments : FragmentBase(), BindingView,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var behavior: DisplayShipmentsScreenBehavior
    private lateinit var binding: FragmentListShipmentsBinding
    private lateinit var transactionsAdapter: DisplayTransactionsAdapter
    private var shipmentsViewModel: ViewModelDisplayShipments? = null

    private var viewEnabledListener: IEnabledListener? = null
    /**
     * Starts as LOADING, so an empty list that arrives before any network state update shows a
     * loading indicator rather than the empty state.
     */
    private var currentNetworkState = EnumNetworkState.LOADING

    override fun getContentView(): Int {
        return R.layout.fragment_list_shipments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        behavior = injector().provideScreenInjector()
            .provideDisplayShipmentsScreenInjector(this).provideBehavior()
        // Must be assigned before the adapter is built, since the adapter takes this view model's
        // viewModelScope; every later non-null assertion relies on it.
        shipmentsViewModel = behavior.initializeViewModel(this)

        binding.srlRoot.setOnRefreshListener(this)

        // The shimmer stays until controlView receives a non-empty list or an empty list after
        // loading has ended.
        showShipmentsShimmering()
        binding.rvMyShipments.setItemAnimator(DefaultItemAnimator())
        // The callback receives the first item's view. Posting to it defers the tutorial until
        // that view has been handled by its message queue, and the isVisible and isResumed check
        // skips the tutorial if the fragment has left the screen in the meantime.
        transactionsAdapter = behavior.initializeDisplayTransactionsAdapter(
            requireContext(), navigationHelper, shipmentsViewModel!!.viewModelScope
        ) { firstItemView ->
            if (behavior.shouldShowTutorial()) {
                firstItemView.post {
                    if (isVisible && isResumed) {
                        // Marks the app as busy for UI tests; the matching decrement happens in
                        // doBeforeTutorial, once the tutorial is about to show.
                        EspressoIdlingResource.increment()
                        viewSpotlightTutorial()
                    }
                }
            }
        }

        binding.rvMyShipments.addItemDecoration(StickyHeaderItemDecorator(transactionsAdapter))
        binding.rvMyShipments.adapter = transactionsAdapter

        // Only records the state without calling controlView, so a state change alone leaves the
        // views as they are until the next list is delivered.
        shipmentsViewModel!!.getNetworkStateLiveData().observe(viewLifecycleOwner, {
            currentNetworkState = it
        })

        shipmentsViewModel!!.getShipmentModelData()
            .observe(viewLifecycleOwner, { shipmentPagedList ->
                transactionsAdapter.submitList(shipmentPagedList)
                controlView(shipmentPagedList)
            })

        setFontAwesome()
    }

    private fun viewSpotlightTutorial() {
        MarketplaceNavigationTutorial(requireActivity())
            .doBeforeTutorial {
                EspressoIdlingResource.decrement()
                // Interaction is switched off before the tutorial and back on after it, and only
                // then is the tutorial stored as seen.
                enableScreenInteractions(false) }
            .doAfterTutorial {
                enableScreenInteractions(true)
                markMarketplaceTutorialAsSeen()
            }
            .start()
    }

    private fun markMarketplaceTutorialAsSeen() {
        preferenceHelper.setHasSeenMarketplaceTutorial(true)
    }

    override fun getContentBindingView(): View? {
        // binding is assigned only here, and every other method reads it.
        binding = FragmentListShipmentsBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The new list arrives through the observer in onViewCreated. Until then the recycler is
     * INVISIBLE rather than GONE, so it keeps its layout space while the shimmer covers the
     * loading period.
     */
    override fun onRefresh() {
        shipmentsViewModel!!.invalidateDataSourceFactory()
        showShipmentsShimmering()
        binding.layoutEmptyState.root.visibility = View.GONE
        binding.pbLoading.visibility = View.GONE
        binding.rvMyShipments.visibility = View.INVISIBLE
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(
            activity, binding.layoutEmptyState.faNoTransactions, EnumFontType.Solid
        )
    }

    /**
     * Handles three cases. A non-empty list shows the recycler and stops the refresh spinner. An
     * empty list while LOADING shows the progress bar only if the shimmer is not visible, so the
     * two indicators never show together. An empty list in any other state shows the empty view
     * and logs it. For example, right after onRefresh the shimmer is visible, so an empty LOADING
     * list changes nothing.
     */
    private fun controlView(transactionsList: PagedList<TransactionModel>) {
        if (transactionsList.size != 0) {
            binding.pbLoading.visibility = View.GONE
            binding.layoutEmptyState.root.visibility = View.GONE

            hideShipmentsShimmering()

            binding.srlRoot.isRefreshing = false

            binding.rvMyShipments.visibility = View.VISIBLE
        } else if (currentNetworkState == EnumNetworkState.LOADING) {
            if(!binding.sflShipments.isShimmerVisible) binding.pbLoading.visibility = View.VISIBLE
        } else {
            hideShipmentsShimmering()
            binding.srlRoot.isRefreshing = false
            binding.rvMyShipments.visibility = View.GONE
            binding.layoutEmptyState.root.visibility = View.VISIBLE
            logNoTransactions()
        }
    }

    private fun showShipmentsShimmering() {
        binding.sflShipments.visibility = View.VISIBLE
        binding.sflShipments.showShimmer(true)
    }

    private fun hideShipmentsShimmering() {
        binding.sflShipments.hideShimmer()
        binding.sflShipments.visibility = View.GONE
    }

    /**
     * Unlike onRefresh, this leaves the shimmer and view visibility unchanged, so the current list
     * stays on screen until the new one is submitted.
     */
    fun filterChanged(shipmentsFilterModel: ShipmentsFilterModel?) {
        shipmentsViewModel!!.setShipmentsFilterModel(shipmentsFilterModel)
        shipmentsViewModel!!.invalidateDataSourceFactory()
    }

    private fun logNoTransactions() {
        behavior.logNoTransactions()
    }

    override fun onResume() {
        super.onResume()
        behavior.onResume()
    }

    override fun onPause() {
        super.onPause()
        behavior.onPause()
    }

    override fun onStop() {
        super.onStop()
        behavior.onStop()
    }

    override fun getScreenNameForLogging(): String? {
        return behavior.getScreenNameForLogging()
    }

    override fun onSuccess(response: String, apiCode: Int) {

    }

    /**
     * Lets a host turn its own views on or off around the tutorial; enableScreenInteractions
     * passes false before it and true after it.
     */
    interface IEnabledListener {
        fun setViewEnabled(isEnabled: Boolean)
    }

    fun setIEnabledListener(listener: IEnabledListener) {
        this.viewEnabledListener = listener
    }

    private fun enableScreenInteractions(enable: Boolean) {
        // The listener is optional; without one, only the recycler view is toggled.
        viewEnabledListener?.setViewEnabled(enable)

        binding.rvMyShipments.isEnabled = enable
    }

    companion object {

        /**
         * Factory method for creating the fragment.
         */
        @JvmStatic
        fun newInstance(
            tabPosition: Int,
            shipmentsFilterModel: ShipmentsFilterModel?,
            enumDisplayTransactionsType: EnumDisplayTransactionsType?,
            hostingViewType: DisplayTransactionsAdapter.ViewType
        ) = FragmentDisplayShipments().apply {
            // The two factories write the same four keys; only the second also stores
            // enable_tutorial, so fragments built with this one have no value for that key.
            arguments = Bundle().apply {
                putSerializable("tab_position", tabPosition)
                putParcelable("SHIPMENT_FILTER_MODEL", shipmentsFilterModel)
                putSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE", enumDisplayTransactionsType)
                putSerializable("TRANSACTIONS_HOSTING_VIEW_TYPE", hostingViewType)
            }
        }

        @JvmStatic
        fun newInstance(
            tabPosition: Int,
            shipmentsFilterModel: ShipmentsFilterModel?,
            enumDisplayTransactionsType: EnumDisplayTransactionsType?,
            enableTutorial: Boolean,
            hostingViewType: DisplayTransactionsAdapter.ViewType
        ) = FragmentDisplayShipments().apply {
            arguments = Bundle().apply {
                putSerializable("tab_position", tabPosition)
                putParcelable("SHIPMENT_FILTER_MODEL", shipmentsFilterModel)
                putSerializable("ENUM_DISPLAY_TRANSACTIONS_TYPE", enumDisplayTransactionsType)
                putSerializable("TRANSACTIONS_HOSTING_VIEW_TYPE", hostingViewType)
                putBoolean("enable_tutorial", enableTutorial)
            }
        }
    }
}
