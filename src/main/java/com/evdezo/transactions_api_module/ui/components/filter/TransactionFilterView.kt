/*
 * A titled field that shows a filter's applied values, with an optional icon beside them. When the
 * field is not manually editable, the view intercepts every touch, so the field never gets focus
 * and taps reach this view's own click listener. When it is editable, touches pass through, the
 * user types into the field, and changes are reported to the blocks given to
 * doOnAppliedFiltersTextChanged.
 */
package com.evdezo.transactions_api_module.ui.components.filter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.evdezo.transactions_api_module.R

/**
 * One filter of the filters screen: its title and the applied values, which a tap edits (or, when
 * manually editable, the user types).
 */
class TransactionFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val iconView = ImageView(context)
    private val appliedFiltersView = EditText(context)
    private var manuallyEditable = false

    init {
        orientation = VERTICAL
        titleView.id = R.id.tv_filter_title
        appliedFiltersView.id = R.id.et_applied_filters
        // Shown while no values are applied.
        appliedFiltersView.hint = context.getString(R.string.filter_any)
        addView(titleView)
        addView(LinearLayout(context).apply {
            addView(iconView)
            addView(appliedFiltersView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        iconView.visibility = GONE
        // Starts non-editable, so touches are intercepted from the start.
        setManuallyEditable(false)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setIcon(icon: Int?) {
        // A null icon keeps the old image and only hides it.
        icon?.let { iconView.setImageResource(it) }
        iconView.visibility = if (icon == null) GONE else VISIBLE
    }

    fun setAppliedFiltersText(text: CharSequence?) {
        appliedFiltersView.setText(text)
    }

    /** Typed values stay in the field; otherwise a tap anywhere goes to this view's listener. */
    fun setManuallyEditable(editable: Boolean) {
        manuallyEditable = editable
        appliedFiltersView.isFocusable = editable
        appliedFiltersView.isFocusableInTouchMode = editable
        appliedFiltersView.isClickable = editable
        appliedFiltersView.isLongClickable = editable
    }

    fun doOnAppliedFiltersTextChanged(block: (String) -> Unit) {
        // Each call adds another watcher, and text set through setAppliedFiltersText triggers them
        // too; a null Editable arrives as an empty string.
        appliedFiltersView.doAfterTextChanged { block(it?.toString().orEmpty()) }
    }

    /**
     * Returning true hands the whole gesture to this view, so the EditText gets no touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !manuallyEditable || super.onInterceptTouchEvent(ev)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // LinearLayout does not pass the enabled state to its children, so the field is set here
        // too.
        appliedFiltersView.isEnabled = enabled
    }
}
