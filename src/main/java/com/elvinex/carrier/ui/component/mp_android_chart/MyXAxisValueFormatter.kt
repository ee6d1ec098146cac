package com.elvinex.carrier.ui.component.mp_android_chart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels each x position with its entry in labels; positions outside the list get no label.
 */
class MyXAxisValueFormatter(private val labels: List<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = labels.getOrNull(value.toInt()) ?: ""
}
