/*
 * Shows a paged, swipe-to-refresh list of transactions whose data source, filters, menu, actions
 * and result handling all come from a parcelable JobsListFactory passed in the arguments. onCreate
 * reads the factory, and onCreateView lets it handle the activity intent, builds the view models
 * and adapter, and registers observers; onViewCreated then wires the RecyclerView and the optional
 * search view. Paged lists from ViewModelDisplayTransactions feed the adapter, while network-state
 * updates toggle the progress bar, end the refresh spinner and swap between the list and the empty
 * view. Refreshes, filter changes, status changes from an activity-scoped view model and fragment
 * results each trigger a reload or a rebind.
 */
package com.evdezo.transactions_api_module.ui.fragments.jobs_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdezo.apibasemodule.enums.EnumNetworkState
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.TransactionApiModuleController
import com.evdezo.transactions_api_module.controllers.change_status.ChangeStatusViewModel
import com.evdezo.transactions_api_module.databinding.FragmentJobsListBinding
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.components.recycler_view.StickyHeaderItemDecorator

class FragmentJobsList : Fragment(R.layout.fragment_jobs_list), SwipeRefreshLayout.OnRefreshListener {

    private var shipmentsViewModel: ViewModelDisplayTransactions? = null
    private var changeStatusViewModel: ChangeStatusViewModel? = null
    private var displayTransactionsAdapter: DisplayTransactionsAdapter? = null

    /**
     * Stays null when the arguments hold no "factory"; every factory-driven step is then skipped
     * and the adapter is never built.
     */
    var factory: JobsListFactory? = null

    private lateinit var binding: FragmentJobsListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because initializeValues and initializeObservers read the
        // factory.
        getArgs()
        setHasOptionsMenu(true)
    }

    private fun getArgs() {
        arguments?.let {
            factory = it.getParcelable("factory")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentJobsListBinding.inflate(inflater, container, false)
        // The factory handles the activity intent before initializeValues reads its filter model
        // and app name.
        getExtras()
        initializeValues()
        // Depends on initializeValues having created the view models and adapter that these
        // observers use.
        initializeObservers()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.srlRoot.setOnRefreshListener(this)
        setFontAwesome()

        setInitialView()
    }

    private fun setInitialView() {
        binding.llNoTransactions.setGone()
        binding.rvMyShipments.setVisible()
        binding.rvMyShipments.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMyShipments.itemAnimator = DefaultItemAnimator()
        // The adapter is only built inside factory?.let, so this line throws if no factory was
        // supplied; the sticky header decorator and the list share that one adapter.
        binding.rvMyShipments.addItemDecoration(StickyHeaderItemDecorator(displayTransactionsAdapter!!))
        binding.rvMyShipments.adapter = displayTransactionsAdapter

        // A missing factory counts as false, so the search view is hidden.
        controlSearchFilter(factory?.shouldUseSearchFilter == true)
    }

    private fun controlSearchFilter(isVisible: Boolean) {
        if (isVisible) {
            binding.vTransactionsSearchView.setVisible()
            binding.vTransactionsSearchView.setFiltersState(null)
            binding.vTransactionsSearchView.setOnClickListener {
                factory?.onFilterClicked(this)
            }

            // Clearing the chips in the view also clears its displayed filters, then reloads with
            // the factory's current filter model.
            binding.vTransactionsSearchView.doOnFiltersCleared {
                binding.vTransactionsSearchView.setFilters(null)
                setNewFilter()
            }
        } else {
            binding.vTransactionsSearchView.setGone()

        }
    }

    private fun initializeValues() {
        // The status view model is scoped to the activity, so status changes made elsewhere in
        // that activity reach this fragment; the list view model is scoped to this fragment.
        changeStatusViewModel = ViewModelProviders.of(requireActivity()).get(ChangeStatusViewModel::class.java)

        shipmentsViewModel =
            ViewModelProviders.of(this).get(ViewModelDisplayTransactions::class.java)

        factory?.let {
            // The filter model and display type are set before createViewModel builds the data
            // source.
            shipmentsViewModel?.setShipmentsFilterModel(it.shipmentsFilterModel, it.enumDisplayTransactionsType)
            shipmentsViewModel?.createViewModel(
                it.enumAppName,
                TransactionApiModuleController.getInstance(
                    requireActivity().applicationContext,
                    it.enumAppName.name
                ),
                IdentityModulePreferenceHelper(
                    requireActivity().applicationContext,
                    it.enumAppName.name
                )
            )

            // The action command is only passed when the factory has one; the wrapper forwards
            // this fragment and the item, asserting the item is non-null.
            displayTransactionsAdapter = DisplayTransactionsAdapter.Builder(
                requireContext(),
                DisplayTransactionsAdapter.ViewType.VIEW_LOADS,
                it.enumAppName,
                DisplayShipmentsCallback(it, this),
                it.enumDisplayTransactionsType
            )
                .setJobActionCommand(it.jobActionCommand?.let { _ ->
                    { data ->
                        it.jobActionCommand?.invoke(this@FragmentJobsList, data!!)
                    }
                })
                .build()
        }
    }

    private fun initializeObservers() {

        shipmentsViewModel?.getShipmentModelData()
            ?.observe(viewLifecycleOwner, { pagedList ->
                displayTransactionsAdapter!!.submitList(pagedList)
                // Forces a full rebind after each new paged list, in addition to the diffing done
                // by submitList.
                displayTransactionsAdapter!!.notifyDataSetChanged()
            })

        // Every state other than LOADING counts as finished, so the spinner stops and the empty
        // check runs.
        shipmentsViewModel?.getNetworkStateLiveData()?.observe(viewLifecycleOwner, { networkState ->
            if (networkState == EnumNetworkState.LOADING) {
                binding.pbLoading.setVisible()
            } else {
                binding.pbLoading.setGone()
                binding.srlRoot.isRefreshing = false
                controlView()
            }
        })

        // A new status is written into the factory's current shipment model, then all rows are
        // rebound so the change shows.
        changeStatusViewModel?.getEnumShipmentStatusLiveData()
            ?.observe(viewLifecycleOwner, { enumShipmentStatus ->
                factory?.let { factory ->
                    factory.currentShipmentModel?.setEnumShiftStatus(enumShipmentStatus)
                    displayTransactionsAdapter!!.notifyDataSetChanged()
                }
            })


        factory?.observeDataSetChanged {
            displayTransactionsAdapter!!.notifyDataSetChanged()
            // Posted to the refresh layout so the spinner is turned on from its message queue
            // before the data source is invalidated.
            binding.srlRoot.post {
                binding.srlRoot.isRefreshing = true
                onRefresh()
            }
        }

        // The result listener is registered only when both keys are non-null, and reloads only
        // when the result bundle contains the result key.
        factory?.jobActionCommand?.let { jobCommand ->
            jobCommand.requestKey?.let { req ->
                jobCommand.resultKey?.let { res ->
                    setFragmentResultListener(req) { _, bundle ->
                        if (bundle.containsKey(res)) {
                            onRefresh()
                        }
                    }
                }
            }
        }
    }

    private fun controlView() {
        // An empty adapter, such as after a load that returned no items, shows the empty view
        // instead of the list.
        if (displayTransactionsAdapter!!.itemCount == 0) {
            binding.rvMyShipments.setGone()
            binding.llNoTransactions.setVisible()
        } else {
            binding.rvMyShipments.setVisible()
            binding.llNoTransactions.setGone()
        }
    }

    private fun getExtras() {
        requireActivity().intent?.let {
            factory?.handleIntent(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        factory?.inflateMenu(menu, inflater)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The factory's handling does not affect the return value; the base implementation's
        // result is returned.
        factory?.handleOptionsItemSelected(this, item)
        return super.onOptionsItemSelected(item)
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(
            requireContext(),
            binding.faNoTransactions,
            EnumFontType.Solid
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the search filter is in use, the factory's callback receives the new filters, which
        // are shown in the search view and then applied.
        factory?.let { factory ->
            if (factory.shouldUseSearchFilter) {
                factory.handleActivityResult(this, requestCode, resultCode, data) {
                    binding.vTransactionsSearchView.setFilters(it)
                    setNewFilter()
                }
            } else {
                factory.handleActivityResult(this, requestCode, resultCode, data)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRefresh() {
        // Invalidating makes the view model publish a new paged list, which arrives through the
        // observer, and a new network state, which stops the spinner.
        shipmentsViewModel?.invalidateDataSourceFactory()
    }

    /**
     * Both arguments are null when there is no factory.
     */
    internal fun setNewFilter() {
        shipmentsViewModel?.setJobFilter(
            factory?.shipmentsFilterModel,
            factory?.enumAppName
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(factory: JobsListFactory) = FragmentJobsList().apply {
            arguments = bundleOf(
                "factory" to factory
            )
        }
    }
}
