package com.evdezo.transactions_api_module.ui.components.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.DateFilter
import com.evdezo.transactions_api_module.model.filter_cache.StringFilter
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/**
 * The marketplace's search bar: it shows the applied filters, opens the filters screen on a tap
 * and clears them with its clear button.
 */
class TransactionSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val appliedFiltersView = TextView(context)
    private val clearButton = Button(context)
    private var onFiltersCleared: ((CompositeFilterState?) -> Unit)? = null

    init {
        appliedFiltersView.id = R.id.tv_applied_filters
        appliedFiltersView.hint = context.getString(R.string.search_loads)
        clearButton.id = R.id.btn_clear_filters
        clearButton.text = context.getString(R.string.clear_filters)
        addView(appliedFiltersView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearButton)
        clearButton.setOnClickListener {
            setFilters(null)
            onFiltersCleared?.invoke(null)
        }
        setFilters(null)
    }

    fun setFiltersState(filterState: CompositeFilterState?) = setFilters(filterState?.filter)

    /** Lists the chosen names and typed values; with none the hint shows and clearing is hidden. */
    fun setFilters(filter: CompositeFilter?) {
        val values = filter?.filtersList.orEmpty().flatMap {
            when (it) {
                is BaseModelFilter -> it.filtersList.map { model -> model.name }
                is StringFilter -> listOf(it.value)
                is DateFilter -> listOf(it.value.substringBefore('T'))
                else -> emptyList()
            }
        }.filter { it.isNotBlank() }
        appliedFiltersView.text = values.joinToString(", ")
        clearButton.visibility = if (values.isEmpty()) GONE else VISIBLE
    }

    /** The block gets the state left after clearing: none. */
    fun doOnFiltersCleared(block: (CompositeFilterState?) -> Unit) {
        onFiltersCleared = block
    }
}
