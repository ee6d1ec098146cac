package com.elvinex.carrier.ui.component.mp_android_chart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels a bar with its value as a whole number, and no label for zero.
 */
class MyIValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = if (value == 0f) "" else Math.round(value).toString()
}
