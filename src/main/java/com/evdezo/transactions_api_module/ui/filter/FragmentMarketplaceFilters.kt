/*
 * Hosts one child selector fragment for each of five filter categories and merges their results
 * into a single CompositeFilter that goes back to the parent when the search button is pressed.
 * The arguments carry the app name and an optional initial CompositeFilterState. For each
 * category, onViewCreated takes that category's state from the initial state, seeds appliedFilters
 * with it, listens for the child's result under the category's name and puts the selector into its
 * container. appliedFilters keeps at most one filter per FilterMode, and the search click
 * publishes whatever it holds at that moment.
 */
package com.evdezo.transactions_api_module.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.setResultListener
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.Filter
import com.evdezo.transactions_api_module.model.filter_cache.LoadNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.StringFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.databinding.FragmentMarketplaceFiltersBinding
import com.evdezo.transactions_api_module.ui.filter.injector.MarketplaceBaseModelFilterInjector
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import com.evdezo.transactions_api_module.ui.filter.state.FilterState
import com.evdezo.transactions_api_module.ui.filter.state.MarketplaceDefaultFilterStateBuilder

class FragmentMarketplaceFilters : Fragment(R.layout.fragment_marketplace_filters) {

    /**
     * The `!!` throws if the argument is missing, so instances need to come from newInstance.
     */
    private val appName: EnumAppName by lazy { requireArguments().getParcelable<EnumAppName>("ENUM_APPNAME")!! }

    /**
     * Null when newInstance got no initial state, so every category then starts with no state and
     * no seeded filter.
     */
    private val initialFilterState: CompositeFilterState? by lazy {
        requireArguments().getParcelable<CompositeFilterState>("com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE")
    }

    /**
     * mutableMapOf keeps insertion order, so the list sent on search follows the order in which
     * modes were first added; replacing a value keeps its place, while a removed and re-added mode
     * moves to the end.
     */
    private val appliedFilters: MutableMap<FilterMode, Filter> = mutableMapOf()

    private var _binding: FragmentMarketplaceFiltersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            name: EnumAppName,
            initialState: CompositeFilterState? = null
        ): FragmentMarketplaceFilters = FragmentMarketplaceFilters().apply {
            arguments = bundleOf(
                "ENUM_APPNAME" to name,
                "com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE" to initialState
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMarketplaceFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive while
        // it outlives its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The selectors below start again from the initial state, so the applied filters do too.
        appliedFilters.clear()

        // The order of these calls sets the order of seeded entries: load types, truck types, load
        // ID, pickup cities, drop-off cities.
        setupBaseModelFilter(
            FilterMode.LOAD_TYPES,
            R.id.container_filter_load_types,
            initialFilterState?.findStateOfType(LoadTypeFilter::class.java)
        )

        setupBaseModelFilter(
            FilterMode.TRUCK_TYPES,
            R.id.container_filter_truck_types,
            initialFilterState?.findStateOfType(VehicleTypeFilter::class.java)
        )

        setupStringFilter(
            FilterMode.LOAD_ID,
            R.id.container_filter_load_id,
            initialFilterState?.findStateOfType(LoadNumberFilter::class.java)
        )

        setupBaseModelFilter(
            FilterMode.PICK_UP_CITIES,
            R.id.container_filter_pickup_cities,
            initialFilterState?.findStateOfType(PickupCitiesFilter::class.java)
        )

        setupBaseModelFilter(
            FilterMode.DROP_OFF_CITIES,
            R.id.container_filter_drop_off_cities,
            initialFilterState?.findStateOfType(DropOffCitiesFilter::class.java)
        )

        setupSearchButton()
    }

    /**
     * Stores the initial filter under the mode, so a category the user never touches still takes
     * part in the search.
     */
    private fun <T : BaseModelFilter> setupInitialState(
        filterMode: FilterMode,
        initialState: FilterState<out T>
    ) {
        populatePreAppliedFilters(filterMode, initialState)
        appliedFilters[filterMode] = initialState.filter
    }

    private fun setupBaseModelFilter(
        filterMode: FilterMode,
        @IdRes containerViewId: Int,
        initialState: FilterState<out BaseModelFilter>?
    ) {

        // Without an initial state nothing is seeded, and the mode stays absent until its child
        // sends a result.
        initialState?.let { currentInitialState ->
            setupInitialState(filterMode, currentInitialState)
        }

        // Results are matched by the mode's name and tied to the view's lifecycle; a bundle with
        // no BaseModelFilter parcel is ignored, and the previous entry stays.
        childFragmentManager.setResultListener(filterMode.name, viewLifecycleOwner) { bundle ->
            bundle.getParcelable<BaseModelFilter>("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER")
                ?.let { appliedFilter ->
                    appliedFilters[filterMode] = appliedFilter
                }
        }
            .beginTransaction()
            .replace(
                containerViewId,
                createBaseModelFilterSelectorFragment(
                    filterMode = filterMode,
                    initialState = initialState
                )
            )
            .commit()
    }

    private fun setupStringFilter(
        filterMode: FilterMode,
        @IdRes containerViewId: Int,
        initialState: FilterState<out StringFilter>?
    ) {

        // The string filter is seeded directly from its state; a null state leaves the mode
        // absent.
        populatePreAppliedFilters(filterMode, initialState)

        childFragmentManager.setResultListener(filterMode.name, viewLifecycleOwner) { bundle ->
            bundle.getParcelable<StringFilter>("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER")
                ?.let { appliedFilter ->
                    if (appliedFilter.value.isEmpty())
                        // An empty value counts as "no filter": if the user clears the load ID
                        // field, the child sends "" and LOAD_ID leaves the map, so the search
                        // omits it.
                        appliedFilters.remove(filterMode)
                    else
                        appliedFilters[filterMode] = appliedFilter
                }
        }
            .beginTransaction()
            .replace(
                containerViewId,
                createStringFilterSelectorFragment(
                    filterMode = filterMode,
                    initialState = initialState
                )
            )
            .commit()
    }

    /**
     * Takes a star-projected state so both the BaseModelFilter and the StringFilter paths can
     * share it.
     */
    private fun populatePreAppliedFilters(filterMode: FilterMode, initialState: FilterState<*>?) {
        initialState?.let { currentInitialState -> appliedFilters[filterMode] = currentInitialState.filter }
    }

    private fun setupSearchButton() {
        binding.btnSearch.setOnClickListener {
            // Takes a snapshot of the map at click time; with no selections this builds a
            // CompositeFilter with an empty list.
            val compositeFilter = CompositeFilter(appliedFilters.values.toList())

            // The result goes through the parent's fragment manager, using the same key for the
            // request and the bundle entry, so the parent must listen under that key.
            parentFragmentManager.setFragmentResult(
                "com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER",
                bundleOf("com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER" to compositeFilter)
            )

        }
    }

    private fun createBaseModelFilterSelectorFragment(
        filterMode: FilterMode,
        initialState: FilterState<out BaseModelFilter>?,
    ): FragmentBaseModelFilterSelector {
        // Both branches build the same configuration; only the non-null branch also applies the
        // initial state through filterState.
        return when (initialState) {
            null -> FragmentBaseModelFilterSelector.newInstance(
                injector = MarketplaceBaseModelFilterInjector(
                    uiConfigurations = FilterSelectorUiConfigurations(
                        appName = appName,
                        filterMode = filterMode,
                        filterStateBuilder = MarketplaceDefaultFilterStateBuilder()
                    )
                )
            )
            else -> FragmentBaseModelFilterSelector.newInstance(
                injector = MarketplaceBaseModelFilterInjector(
                    uiConfigurations = FilterSelectorUiConfigurations(
                        appName = appName,
                        filterMode = filterMode,
                        filterStateBuilder = MarketplaceDefaultFilterStateBuilder()
                    ).filterState(initialState)
                )
            )
        }
    }

    private fun createStringFilterSelectorFragment(
        filterMode: FilterMode,
        initialState: FilterState<out StringFilter>?
    ): FragmentStringFilterSelector {
        // Unlike the BaseModelFilter path, the state, null included, goes straight to the
        // selector.
        return FragmentStringFilterSelector.newInstance(filterMode, initialState)
    }

}
