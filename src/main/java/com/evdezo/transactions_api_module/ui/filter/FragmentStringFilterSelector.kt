/*
 * Hosts a text filter view for one typed mode and sends every edit to the parent FragmentManager
 * as a fragment result keyed by the mode's name. The mode and an optional starting state come from
 * the arguments that newInstance writes, which also rejects any other mode before a fragment
 * exists. A parent listens under, for example, "LOAD_ID" and reads the filter from the bundle.
 */
package com.evdezo.transactions_api_module.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentFiltersSelectorBinding
import com.evdezo.transactions_api_module.model.filter_cache.BookingNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.ContainerIdFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.StringFilter
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.state.FilterState

/**
 * A typed filter (load ID, booking number, container ID): each change of the text is published
 * to the parent under the mode's name.
 */
class FragmentStringFilterSelector : Fragment() {

    /**
     * Assigned in onCreateView and used only after it.
     */
    private lateinit var binding: FragmentFiltersSelectorBinding
    /**
     * Lazy because arguments are available only once the fragment is attached; the !! throws if
     * the fragment was created without newInstance.
     */
    private val filterMode: FilterMode by lazy { requireArguments().getParcelable<FilterMode>(KEY_FILTER_MODE)!! }
    /**
     * Null when there was no starting state, which leaves the text empty.
     */
    private val initialFilterState: FilterState<StringFilter>? by lazy {
        requireArguments().getParcelable(KEY_INITIAL_FILTER_STATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFiltersSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // titleOf throws for an unsupported mode, but newInstance has already checked the mode.
        val title = getString(titleOf(filterMode))
        binding.transactionFilterView.run {
            // Makes the view a text field rather than a picker, and fills it with the starting
            // value before the listener is attached.
            setManuallyEditable(true)
            setTitle(title)
            setAppliedFiltersText(initialFilterState?.filter?.value)
            // Fires on every change of the text, so the parent receives a result for each
            // keystroke; FragmentManager keeps only the latest one for a key that has no listener
            // yet.
            doOnAppliedFiltersTextChanged { notifyFilterUpdated(it) }
        }
    }

    /**
     * The value is trimmed, so "  AB12 " is sent as LoadNumberFilter("AB12"); a cleared field
     * sends an empty value rather than no filter.
     */
    private fun notifyFilterUpdated(value: String) {
        parentFragmentManager.setFragmentResult(
            filterMode.name,
            bundleOf(KEY_APPLIED_FILTER to toFilter(filterMode, value.trim()))
        )
    }

    companion object {
        /**
         * Bundle keys prefixed with the package so they cannot clash with other argument keys.
         */
        private const val KEY_FILTER_MODE = "com.evdezo.transactions_api_module.ui.filters.KEY_FILTER_MODE"
        private const val KEY_INITIAL_FILTER_STATE = "com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE"
        private const val KEY_APPLIED_FILTER = "com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER"

        /** Only the typed modes are served; any other mode throws InvalidFilterModeException. */
        @JvmStatic
        fun newInstance(filterMode: FilterMode, initialState: FilterState<out StringFilter>?): FragmentStringFilterSelector {
            // Called only for its check, so an unsupported mode fails here rather than later in
            // onViewCreated.
            titleOf(filterMode)
            return FragmentStringFilterSelector().apply {
                // The mode is stored as a Parcelable; a null initial state is stored as null.
                arguments = bundleOf(KEY_FILTER_MODE to filterMode, KEY_INITIAL_FILTER_STATE to initialState)
            }
        }

        private fun titleOf(filterMode: FilterMode): Int = when (filterMode) {
            FilterMode.LOAD_ID -> R.string.filter_load_id
            FilterMode.BOOKING_NUMBER -> R.string.filter_booking_number
            FilterMode.CONTAINER_ID -> R.string.filter_container_id
            else -> throw InvalidFilterModeException(filterMode, StringFilter::class.java)
        }

        /**
         * Each mode makes its own StringFilter subtype, which lets the mapper tell the request
         * fields apart.
         */
        private fun toFilter(filterMode: FilterMode, value: String): StringFilter = when (filterMode) {
            FilterMode.LOAD_ID -> LoadNumberFilter(value)
            FilterMode.BOOKING_NUMBER -> BookingNumberFilter(value)
            FilterMode.CONTAINER_ID -> ContainerIdFilter(value)
            else -> throw InvalidFilterModeException(filterMode, StringFilter::class.java)
        }
    }
}
