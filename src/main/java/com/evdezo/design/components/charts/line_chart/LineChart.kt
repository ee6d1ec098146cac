/*
 * Wraps the MPAndroidChart line chart in a fixed, non-interactive style: no touch, scaling,
 * legend, description or grid background, X labels at the bottom, and both Y axes pinned to
 * 0..100. isRTL picks which Y axis is the live one. controlYAxisVisibility and enableGridLines
 * read isRTL only when they are called, so set it first. setChartValues replaces the whole chart
 * data and redraws.
 */
package com.evdezo.design.components.charts.line_chart

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.evdezo.design.R

class LineChart(context: Context, attrs: AttributeSet) : com.github.mikephil.charting.charts.LineChart(context, attrs) {
    /**
     * Only read when controlYAxisVisibility, enableGridLines or localizedAxis run, so changing it
     * later does not move an axis that is already set up.
     */
    var isRTL = false

    init {
        setTouchEnabled(false)
        setDrawGridBackground(false)
        description.isEnabled = false
        legend.isEnabled = false
        setScaleEnabled(false)
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            this.setDrawGridLines(false)
            setDrawAxisLine(false)
        }

        axisRight.apply {
            setDrawAxisLine(false)
            axisMinimum = 0f
            axisMaximum = 100f
        }
        axisLeft.apply {
            setDrawAxisLine(false)
            axisMinimum = 0f
            axisMaximum = 100f
        }
    }

    fun controlYAxisVisibility() {
        // Exactly one Y axis stays enabled: the right one for right-to-left layouts, the left one
        // otherwise.
        axisRight.isEnabled = isRTL
        axisLeft.isEnabled = !isRTL
    }

    val localizedAxis: YAxis
        get() {
            return if (isRTL) {
                axisRight
            } else {
                axisLeft
            }
        }

    fun enableGridLines() {
        // Dashes and gaps of length 10 with phase 0, drawn only on the side chosen by isRTL.
        localizedAxis.enableGridDashedLine(10f, 10f, 0f)
    }

    fun setXAxisFormatter(formatter: ValueFormatter) {
        xAxis.valueFormatter = formatter
    }

    fun setChartValues(values: ArrayList<Entry>) {
        // The transparent set keeps every entry; the visible set skips NaN points
        val referenceDataSet = LineDataSet(values, "")
        val filteredData = arrayListOf<Entry>()
        values.forEach {
            if(!it.y.isNaN())
                filteredData.add(it)
        }
        // Plotting both sets keeps the chart's X range over every entry. For example, with entries
        // at x 0 to 5 whose y is NaN at 4 and 5, the visible line ends at 3 while the axis still
        // reaches 5.
        val dataSet = LineDataSet(filteredData, "")
        referenceDataSet.color = ContextCompat.getColor(context, R.color.transparent)
        dataSet.setDrawCircles(true)
        dataSet.color = ContextCompat.getColor(context, R.color.colorAccent)
        dataSet.setCircleColor(dataSet.color)
        dataSet.setCircleHoleColor(ContextCompat.getColor(context, R.color.orange_light))
        dataSet.lineWidth = 2.5f
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        val ld = LineData(referenceDataSet, dataSet)
        // Turns off point value labels for both data sets at once.
        ld.setDrawValues(false)
        data = ld
        invalidate()
    }

}
