package com.evdezo.tcash.utils

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.Utilities

class UtilitiesTCash {

    /**
     * Writes a part of a bar chart: its value in the user's digits, and its bar's share of the
     * chart (the bar's weight against the chart's weightSum).
     */
    fun controlChartWeightTextViews(valueView: TextView, progressView: View, value: Int, enumLocale: EnumLocale) {
        valueView.text = Utilities.convertNumbersToArabic(value.toString(), enumLocale)
        progressView.layoutParams = (progressView.layoutParams as LinearLayout.LayoutParams).apply { weight = value.toFloat() }
    }
}
