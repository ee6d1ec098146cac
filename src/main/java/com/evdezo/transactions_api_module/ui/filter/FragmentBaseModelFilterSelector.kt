/*
 * Shows a filter bar for one filter mode that opens a multi-select dialog and reports the chosen
 * filter to the parent fragment. All configuration comes from a parcelable injector in the
 * arguments, which lazily supplies the filter group, mode, initial state and UI flags; the group
 * and initial state feed a view model created on first use. A tap asks the view model for an edit
 * state, which opens the dialog, and the submitted names go back to the view model. Its updated
 * state refreshes the bar text and, when flagged, posts a fragment result keyed by the mode name.
 * The parent can also push new UI configurations through a result listener keyed by the mode.
 */
package com.evdezo.transactions_api_module.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.abdeveloper.library.MultiSelectDialog
import com.evdezo.base_module.components.filters.MultiSelectBaseModel
import com.evdezo.base_module.utilities.setResultListener
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentFiltersSelectorBinding
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.Filter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.injector.IBaseModelFilterInjector
import com.evdezo.transactions_api_module.ui.filter.injector.MarketplaceBaseModelFilterInjector
import com.evdezo.transactions_api_module.ui.filter.presentation.BaseModelFilterSelectorViewModel
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.presentation.filter_group.IFilterGroup
import com.evdezo.transactions_api_module.ui.filter.presentation.state.FilterUiState
import com.evdezo.transactions_api_module.ui.filter.state.FilterState
import com.evdezo.transactions_api_module.ui.filter.state.MarketplaceDefaultFilterStateBuilder
import kotlin.ReplaceWith

class FragmentBaseModelFilterSelector :
    Fragment(R.layout.fragment_filters_selector),
    MultiSelectDialog.SubmitCallbackListener,
    View.OnClickListener {

    /**
     * Assigned in onCreateView and used only from onViewCreated onward.
     */
    private lateinit var binding: FragmentFiltersSelectorBinding

    /**
     * Read and force-unwrapped on first access, so the arguments must hold an injector under this
     * key, as both newInstance methods set; otherwise requireArguments or the !! throws.
     */
    private val injector: IBaseModelFilterInjector by lazy {
        requireArguments().getParcelable("com.evdezo.transactions_api_module.ui.filter.injector")!!
    }

    /**
     * Each lazy calls the injector once and caches the answer for the life of this fragment
     * instance.
     */
    private val filterGroup: IFilterGroup by lazy { injector.filterGroup(requireContext()) }
    private val filterMode: FilterMode by lazy { injector.filterMode() }
    private val initialFilterState: FilterState<BaseModelFilter> by lazy { injector.initialFilterState() }
    private val showFilterIcon: Boolean by lazy { injector.showFilterIcon() }
    private val userInteractionsEnabled: Boolean by lazy { injector.userInteractionsEnabled() }
    private val minimumSelectionCount: Int by lazy { injector.minimumSelectionCount() }

    /**
     * Created on first access from the filter group and the initial state, and held by this
     * fragment's lazy.
     */
    private val viewModel: BaseModelFilterSelectorViewModel by lazy {
        BaseModelFilterSelectorViewModel.Factory().create(filterGroup, initialFilterState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = FragmentFiltersSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bar sends clicks to onClick, shows the view model's title, gets an icon only when
        // the injector asks for one, and is disabled when user interactions are turned off.
        binding.transactionFilterView.run {
            setOnClickListener(this@FragmentBaseModelFilterSelector)
            setTitle(viewModel.filtersTitle)
            if (showFilterIcon) {
                setIcon(this@FragmentBaseModelFilterSelector.getFilterIcon())
            }
            isEnabled = userInteractionsEnabled
        }

        // Observed with the view lifecycle, so render is not called once the view is destroyed.
        viewModel.filterUiState.observe(viewLifecycleOwner) { render(it) }

        // UI configuration updates are delivered per filter mode
        parentFragmentManager.setResultListener(
            "${filterMode.name}:com.evdezo.transactions_api_module.ui.filter.KEY_UI_CONFIGS", viewLifecycleOwner
        ) { resultBundle ->
            resultBundle.getParcelable<FilterSelectorUiConfigurations>(
                "com.evdezo.transactions_api_module.ui.filter.KEY_UI_CONFIGS"
            )?.let {
                // Runs only when the bundle holds a configuration; a bundle without one is
                // ignored.
                updateUiConfigs(it)
            }
        }
    }

    /**
     * May be null; it is passed to setIcon as is.
     */
    private fun getFilterIcon(): Int? = viewModel.filterIcon

    /**
     * A click only asks the view model for an edit state; render then turns that state into the
     * dialog.
     */
    override fun onClick(view: View) = viewModel.editAppliedFilter()

    /**
     * Dialog submit callback; only the selected names are forwarded to the view model.
     */
    override fun onSelected(
        selectedFilterIds: ArrayList<Int>,
        selectedFilterNames: ArrayList<String>,
        dataString: String
    ) {
        viewModel.updateAppliedFilter(selectedItemNames = selectedFilterNames)
    }

    override fun onCancel() { /* Nothing to handle here */
    }

    private fun render(uiState: FilterUiState) {
        // An edit state opens the dialog. An updated state always redraws the bar text but posts a
        // result only when shouldNotifyObservers is set, so a silent update still changes what the
        // user sees.
        when (uiState) {
            is FilterUiState.EditAppliedFilterUiState -> showFiltersEditorDialog(uiState.filtersModel)
            is FilterUiState.UpdatedAppliedFilterUiState -> {
                displaySelectedFilters(uiState.appliedFiltersText)
                if (uiState.shouldNotifyObservers) {
                    notifyFiltersUpdated(uiState.filterState.filter)
                }
            }
        }
    }

    /**
     * Applies a configuration from the parent: it enables or disables the bar and replaces the
     * applied filter state in the view model, whose new UI state then arrives through render.
     */
    private fun updateUiConfigs(uiConfigs: FilterSelectorUiConfigurations) {
        binding.transactionFilterView.isEnabled = uiConfigs.userInteractionsEnabled
        viewModel.updateAppliedFilterState(uiConfigs.filterState)
    }

    private fun showFiltersEditorDialog(filtersModel: MultiSelectBaseModel) {
        // The maximum is the whole list size and the minimum comes from the injector, so with 5
        // items and a minimum of 1 the user may pick 1 to 5. Pre-selected ids come from
        // selectedItems, and submit and cancel call back into this fragment.
        val multiSelectDialog = MultiSelectDialog()
            .title(filtersModel.title)
            .multiSelectList(filtersModel.multiSelectModelList)
            .setMinSelectionLimit(minimumSelectionCount)
            .preSelectIDsList(filtersModel.selectedItems)
            .setMaxSelectionLimit(filtersModel.multiSelectModelList.size)
            .positiveText(getString(R.string.filter))
            .negativeText(getString(R.string.cancel))
            .onSubmit(this)

        multiSelectDialog.show(childFragmentManager, "BaseModelFilterSelectorFragment")
    }

    private fun displaySelectedFilters(appliedFiltersText: String?) {
        binding.transactionFilterView.run {
            setAppliedFiltersText(appliedFiltersText)
        }
    }

    /**
     * The result key is the mode name, for example TRUCK_TYPES, so a parent can listen to each
     * mode separately; the filter itself goes under the applied-filter key.
     */
    private fun notifyFiltersUpdated(filter: Filter) {
        parentFragmentManager.setFragmentResult(
            filterMode.name,
            bundleOf("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER" to filter)
        )
    }

    companion object {

        /**
         * Static factory method to create a new instance of [FragmentBaseModelFilterSelector].
         * The resulting fragment operates in the specified [filterMode] and initializes with the given [initialState].
         *
         * Example Usage:
         * ```kotlin
         * val fragment = FragmentBaseModelFilterSelector.newInstance(
         *     appName = EnumAppName.CARRIER,
         *     filterMode = FilterMode.TRUCK_TYPES,
         *     initialState = FilterState.create(truckFilter)
         * )
         * ```
         *
         * @param appName The application name, used for context or differentiation.
         * @param filterMode The filter mode that determines the type of filtering operation (e.g., trucks, loads, pickup cities, or drop-off cities).
         * @param initialState The initial filter state, which includes the starting filter object for the specified mode.
         * @return A new [FragmentBaseModelFilterSelector] instance configured with the provided parameters.
         *
         * @see FilterMode - Supported modes for filtering operations.
         * @see FilterState - Manages the filter data and its state.
         */
        @JvmStatic
        @JvmOverloads
        @Deprecated(
            message = "Use newInstance(uiConfigs) instead",
            replaceWith = ReplaceWith("newInstance(FilterSelectorUiConfigurations)")
        )
        /**
         * The mode, app name and state are stored as separate arguments under their own keys, and
         * as the marketplace injector that the fragment reads.
         */
        fun newInstance(
            appName: EnumAppName,
            filterMode: FilterMode,
            initialState: FilterState<out BaseModelFilter> = createDefaultFilterState(filterMode),
        ): FragmentBaseModelFilterSelector {
            val fragment = FragmentBaseModelFilterSelector()
            // The initial state is handed to the configuration through filterState, so the
            // injector starts from that state.
            val args = bundleOf(
                "ENUM_APPNAME" to appName,
                "com.evdezo.transactions_api_module.ui.filters.KEY_FILTER_MODE" to filterMode,
                "com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE" to initialState,
                "com.evdezo.transactions_api_module.ui.filter.injector" to MarketplaceBaseModelFilterInjector(
                    FilterSelectorUiConfigurations(appName, filterMode, MarketplaceDefaultFilterStateBuilder())
                        .filterState(initialState)
                )
            )
            fragment.arguments = args
            return fragment
        }

        /**
         * Used as the default argument, so a caller passing only the app name and mode starts from
         * that mode's EMPTY filter; for example, LOAD_TYPES gives LoadTypeFilter.EMPTY. Any other
         * mode throws InvalidFilterModeException while newInstance is being called.
         */
        private fun createDefaultFilterState(mode: FilterMode): FilterState<BaseModelFilter> =
            when (mode) {
                FilterMode.TRUCK_TYPES -> FilterState.create(VehicleTypeFilter.EMPTY)
                FilterMode.LOAD_TYPES -> FilterState.create(LoadTypeFilter.EMPTY)
                FilterMode.PICK_UP_CITIES -> FilterState.create(PickupCitiesFilter.EMPTY)
                FilterMode.DROP_OFF_CITIES -> FilterState.create(DropOffCitiesFilter.EMPTY)
                else -> throw InvalidFilterModeException(mode, BaseModelFilter::class.java)
            }

        @JvmStatic
        @JvmOverloads
        fun newInstance(injector: IBaseModelFilterInjector): FragmentBaseModelFilterSelector {
            val fragment = FragmentBaseModelFilterSelector()
            // The bundle holds only the injector, which supplies every setting this fragment
            // reads.
            val args = bundleOf("com.evdezo.transactions_api_module.ui.filter.injector" to injector)
            fragment.arguments = args
            return fragment
        }
    }
}
