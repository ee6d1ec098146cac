/*
 * Supplies chart x-axis labels by indexing the given list, blank outside its bounds.
 */
package com.evdezo.scoring.scoring_dashboard.ui.component

import com.github.mikephil.charting.formatter.ValueFormatter

class ScoreXAxisValueFormatter(
    private val mValues: ArrayList<String>,
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value >= mValues.size || value < 0) {
            ""
        } else {
            // Truncation means 1.7 reads index 1.
            mValues[value.toInt()]
        }
    }
}
