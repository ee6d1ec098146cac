/*
 * Lets the user pick one end of a date range through a date picker dialog and reports the choice
 * as a fragment result. newInstance stores the mode and an optional initial state in the
 * arguments, and onViewCreated uses them to set up the filter view and to listen for the opposite
 * bound. A click opens the picker. The picked date is shown in the view and published under two
 * keys: one for whoever consumes this mode, and one the sibling selector reads to limit its own
 * picker. Only DATE_FROM and DATE_TO are handled; any other mode throws
 * InvalidFilterModeException.
 */
package com.evdezo.transactions_api_module.ui.filter

import android.app.AlertDialog.THEME_HOLO_LIGHT
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.setResultListener
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.databinding.FragmentFiltersSelectorBinding
import com.evdezo.transactions_api_module.model.filter_cache.DateFilter
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode.DATE_FROM
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode.DATE_TO
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper
import com.evdezo.transactions_api_module.ui.filter.state.FilterState
import java.util.Calendar

class FragmentDateFilterSelector : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentFiltersSelectorBinding
    /**
     * The not-null assertion fails on first access if the fragment was built without newInstance,
     * since the mode must be in the arguments.
     */
    private val filterMode: FilterMode by lazy { requireArguments().getParcelable<FilterMode>(KEY_FILTER_MODE)!! }
    /**
     * Null when no filter was applied, which is the default from createDefaultFilterState;
     * getFilterText then falls back to the default text.
     */
    private val initialFilterState: FilterState<DateFilter>? by lazy {
        requireArguments().getParcelable(
            KEY_INITIAL_FILTER_STATE
        )
    }
    /**
     * Read lazily because resources are only available once the fragment is attached to a context.
     */
    private val enumLocale: EnumLocale by lazy { EnumLocale.findByValue(resources.configuration.locale.language) }
    /**
     * Epoch-millisecond bounds, filled only by the boundary listener; while null the picker keeps
     * its own limits.
     */
    private var minimumSelectionDate: Long? = null
    private var maximumSelectionDate: Long? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFiltersSelectorBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.transactionFilterView.run {
            // The view is not manually editable, so taps open the picker and this fragment's
            // onClick handles them.
            setManuallyEditable(false)
            setOnClickListener(this@FragmentDateFilterSelector)
            setTitle(getFilterTitle())
            setAppliedFiltersText(getFilterText())
        }
        // Registered with viewLifecycleOwner, so boundary updates are only delivered while this
        // view exists.
        setDateFilterBoundariesListeners()
    }

    private fun getFilterTitle(): String = when (filterMode) {
        DATE_FROM -> getString(R.string.date_from)
        DATE_TO -> getString(R.string.date_to)
        else -> throw InvalidFilterModeException(filterMode, DateFilter::class.java)
    }

    private fun getFilterText(): String {
        // The stored value uses the ISO-like "yyyy-MM-dd'T'HH:mm:ss" pattern and is shown as
        // "dd-MM-yyyy" in the current locale.
        val initialFilterStateValue = initialFilterState?.filter?.value?.let {
            UtilitiesDates.localizedDateFormatConverter(it, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy", enumLocale)
        }
        return initialFilterStateValue ?: getDefaultFilterText()
    }

    private fun getDefaultFilterText(): String {
        return when (filterMode) {
            DATE_FROM, DATE_TO -> getString(R.string.text_any_date)
            else -> throw InvalidFilterModeException(filterMode, DateFilter::class.java)
        }
    }

    /**
     * The same bundle is sent twice: under the bare mode name (for example "DATE_FROM") and under
     * the mode name joined to the boundary key, which is the key the opposite selector listens on.
     */
    private fun notifyFilterUpdated(appliedFilter: CharSequence?) {
        parentFragmentManager.setFragmentResult(
            filterMode.name,
            bundleOf(KEY_APPLIED_FILTER to mapToFilter(appliedFilter))
        )
        parentFragmentManager.setFragmentResult(
            "${filterMode.name} - $KEY_DATE_FILTER_BOUNDARY",
            bundleOf(KEY_APPLIED_FILTER to mapToFilter(appliedFilter))
        )
    }

    /**
     * Returns null when nothing was picked or the text is still the "any date" placeholder, so
     * listeners receive a cleared filter.
     */
    private fun mapToFilter(appliedFilter: CharSequence?) =
        if (appliedFilter.isNullOrBlank() || appliedFilter.toString() == getDefaultFilterText()) {
            null
        } else {
            FiltersMapper.toDateFilter(appliedFilter, filterMode)
        }

    private fun showDatePicker() {
        // The picker opens on today's date, not on the applied filter.
        val calendar = Calendar.getInstance()
        val datePickerDialog =
            DatePickerDialog(
                requireActivity(),
                THEME_HOLO_LIGHT,
                { _, year, month, dayOfMonth ->
                    val date = "${dayOfMonth}-${month + 1}-${year}"
                    // The dialog's month is zero-based, so month 2 becomes "3" in the text; the
                    // day and month are not zero-padded.
                    binding.transactionFilterView.setAppliedFiltersText(date)
                    // The dd-MM-yyyy text is converted back to the stored pattern before it is
                    // mapped and published.
                    notifyFilterUpdated(
                        UtilitiesDates.localizedDateFormatConverter(
                            date,
                            "dd-MM-yyyy",
                            "yyyy-MM-dd'T'HH:mm:ss",
                            enumLocale
                        )
                    )
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        // Limits apply only to dialogs opened after the opposite bound was published; a dialog
        // already open keeps its old limits.
        minimumSelectionDate?.let {
            datePickerDialog.datePicker.minDate = it
        }
        maximumSelectionDate?.let {
            datePickerDialog.datePicker.maxDate = it
        }
        datePickerDialog.show()
    }

    override fun onClick(v: View?) {
        showDatePicker()
    }

    // Each mode listens to the opposite bound so the picker cannot cross it.
    private fun setDateFilterBoundariesListeners(): FragmentManager {
        return when (filterMode) {
            // A new DATE_TO value becomes the latest date this DATE_FROM picker allows; a null
            // filter in the bundle leaves the old limit unchanged.
            DATE_FROM -> parentFragmentManager.setResultListener(
                "${DATE_TO.name} - $KEY_DATE_FILTER_BOUNDARY",
                viewLifecycleOwner
            ) {
                it.getParcelable<DateFilter>(KEY_APPLIED_FILTER)?.let {
                    setMaximumSelectionDate(it)
                }
            }

            // A new DATE_FROM value becomes the earliest date this DATE_TO picker allows.
            DATE_TO -> parentFragmentManager.setResultListener(
                "${DATE_FROM.name} - $KEY_DATE_FILTER_BOUNDARY",
                viewLifecycleOwner
            ) {
                it.getParcelable<DateFilter>(KEY_APPLIED_FILTER)?.let {
                    setMinimumSelectionDate(it)
                }
            }

            else -> throw InvalidFilterModeException(filterMode, DateFilter::class.java)
        }
    }

    /**
     * Parses the stored pattern into the millisecond value that DatePicker.maxDate expects.
     */
    private fun setMaximumSelectionDate(dateFilter: DateFilter) {
        maximumSelectionDate = UtilitiesDates.convertDateStringToLong(dateFilter.value, "yyyy-MM-dd'T'HH:mm:ss")
    }

    private fun setMinimumSelectionDate(dateFilter: DateFilter) {
        minimumSelectionDate = UtilitiesDates.convertDateStringToLong(dateFilter.value, "yyyy-MM-dd'T'HH:mm:ss")
    }

    companion object {
        private const val KEY_FILTER_MODE = "com.evdezo.transactions_api_module.ui.filters.KEY_FILTER_MODE"
        private const val KEY_INITIAL_FILTER_STATE =
            "com.evdezo.transactions_api_module.ui.filters.KEY_INITIAL_FILTER_STATE"
        private const val KEY_APPLIED_FILTER = "com.evdezo.transactions_api_module.ui.filters.KEY_APPLIED_FILTER"
        private const val KEY_DATE_FILTER_BOUNDARY =
            "com.evdezo.transactions_api_module.ui.filters.KEY_DATE_FILTER_BOUNDARY"

        /**
         * JvmOverloads gives Java callers a one-argument overload that uses the mode-based default
         * state.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            filterMode: FilterMode,
            initialFilterState: FilterState<DateFilter>? = createDefaultFilterState(filterMode)
        ) = FragmentDateFilterSelector().apply {
            // The mode and the state must be Parcelable, because the lazy properties read them
            // back with getParcelable.
            arguments = bundleOf(
                KEY_FILTER_MODE to filterMode,
                KEY_INITIAL_FILTER_STATE to initialFilterState
            )
        }

        /**
         * Checks the mode early: an unsupported mode throws here, when the default argument is
         * evaluated, before the fragment is created.
         */
        private fun createDefaultFilterState(
            filterMode: FilterMode
        ): FilterState<DateFilter>? = when (filterMode) {
            DATE_FROM, DATE_TO -> null
            else -> throw InvalidFilterModeException(filterMode, DateFilter::class.java)
        }
    }
}
