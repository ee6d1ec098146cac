/*
 * Shows this app's mobile data usage as a twelve-month bar chart, with a date carousel that picks
 * the focused month. On create, the lifetime total from NetworkStatsHelper decides between an
 * empty-state stub and the chart. After that, each carousel selection runs
 * updateFocusedConsumption, which reloads the chart only when the year changes, highlights the
 * month's bar and shows its formatted size. consumptionValuesCurrentlyOnGraph is the shared
 * month-indexed array read by both the value label and the analytics attributes, so the chart must
 * be filled before either runs. In right-to-left locales the bar positions are mirrored (11 -
 * month), while the array stays in calendar order.
 */
package com.elvinex.carrier.ui.activities.data_consumption

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.Formatter
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.ActivityDataConsumptionBinding
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.component.mp_android_chart.MyIValueFormatter
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.design.components.date_carousel.IDateSelectListener
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ActivityDataConsumption : ActivityBase(), BindingView {

    private lateinit var binding: ActivityDataConsumptionBinding

    /**
     * Lazy, so the helper and its package lookup are first built inside create, once the activity
     * is attached.
     */
    private val networkStatsHelper by lazy { NetworkStatsHelper(this) }
    /**
     * Twelve byte counts indexed by calendar month (0 = January) for the year on the chart. It is
     * empty until the first fillChartData, so indexing it earlier would throw.
     */
    private var consumptionValuesCurrentlyOnGraph: LongArray = longArrayOf()
    /**
     * Decides whether month m is drawn at x = m (left-to-right) or at x = 11 - m.
     */
    private val isLeftToRight by lazy {
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR
    }
    /**
     * Year currently loaded into the chart. Zero means nothing is loaded, so the first
     * fillChartData always queries.
     */
    private var currentYearShownOnGraph = 0

    override fun getContentBindingView(): View {
        binding = ActivityDataConsumptionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarTitle() {
        toolbar?.setTitle(R.string.data_consumption)
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Usage from time 0 until now. Zero or less means no recorded mobile traffic, so the stub
        // replaces the card, the chart is never built and "0B" is reported.
        val totalConsumption = networkStatsHelper.getTotalDataConsumption()
        if (totalConsumption <= 0) {
            binding.stubEmptyData.inflate()
            binding.cardView.visibility = View.GONE
            Events.trackViewDataConsumption("0B")
            return
        }

        showInfoText()
        initChart()
        binding.dateCarousel.setDateSelectListener(object : IDateSelectListener {
            override fun onDateSelected(date: Date) {
                updateFocusedConsumption(date)
            }

            override fun onPreviousClicked() {
                Events.trackDataConsumptionDateChange(
                    "Viewed Previous Month",
                    getAnalyticsAttributes(binding.dateCarousel.getCurrentSelectedDate())
                )
            }

            override fun onNextClicked() {
                Events.trackDataConsumptionDateChange(
                    "Viewed Following Month",
                    getAnalyticsAttributes(binding.dateCarousel.getCurrentSelectedDate())
                )
            }
        })
        // Initial focus on the carousel's date. This also fills consumptionValuesCurrentlyOnGraph,
        // which the analytics call below reads.
        updateFocusedConsumption(binding.dateCarousel.getCurrentSelectedDate())
        Events.trackViewDataConsumption(
            getAnalyticsAttributes(binding.dateCarousel.getCurrentSelectedDate()).first
        )
    }

    private fun showInfoText() {
        val firstSection = getString(R.string.data_consumption_info_1) + "\n\n"
        val secondSection = getString(R.string.data_consumption_info_2) + "\n\n"
        val action = getString(R.string.data_consumption_see_all_apps)

        // The trailing action text gets underline, accent color and a click handler. Each span
        // covers the last action.length characters, e.g. [length - 12, length) for a 12-character
        // label.
        val info = SpannableStringBuilder(firstSection).append(secondSection).append(action)
        info.setSpan(
            UnderlineSpan(),
            info.length - action.length,
            info.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        info.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            ),
            info.length - action.length,
            info.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        info.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    navigationHelper.goToDeviceSettingsDataUsage()
                }
            },
            info.length - action.length,
            info.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.tvInfo.text = info
    }

    private fun initChart() {
        binding.chart.setDrawValueAboveBar(true)
        binding.chart.description.isEnabled = false
        binding.chart.legend.isEnabled = false
        binding.chart.setPinchZoom(false)
        binding.chart.setScaleEnabled(false)
        binding.chart.setTouchEnabled(false)

        val monthsX: Map<String, Int> =
            Calendar.getInstance().getDisplayNames(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
        // Sorting the name-to-index map by Calendar.MONTH value yields labels from January to
        // December, so position 0 holds the January label.
        val monthsXRtl = monthsX.toList().sortedBy { it.second }.toMap().keys.toList()
        val formatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // In RTL the x value is mirrored back to a month: x = 0 shows index 11, the
                // December label.
                return if (isLeftToRight) monthsXRtl[value.toInt()] else monthsXRtl[(11 - value).toInt()]
            }
        }

        val axisBottom = binding.chart.xAxis
        axisBottom.position = XAxis.XAxisPosition.BOTTOM
        axisBottom.setDrawGridLines(false)
        // Granularity 1 keeps one label per whole bar position, matching the 0..11 x values.
        axisBottom.granularity = 1f
        axisBottom.labelCount = 13
        axisBottom.valueFormatter = formatter
        axisBottom.setDrawAxisLine(false)
        axisBottom.textColor = ContextCompat.getColor(this, R.color.black_alpha_35)

        binding.chart.axisLeft.isEnabled = false
        binding.chart.axisRight.isEnabled = false
        // Both hidden axes start at zero so bars grow from a zero baseline.
        binding.chart.axisLeft.axisMinimum = 0f
        binding.chart.axisRight.axisMinimum = 0f
    }

    private fun fillChartData(targetCalendar: Calendar) {
        // Same year means the cached array and bars are still valid, so a month change only moves
        // the highlight.
        if (currentYearShownOnGraph == targetCalendar.get(Calendar.YEAR)) {
            return
        }
        currentYearShownOnGraph = targetCalendar.get(Calendar.YEAR)
        val values = getConsumptionValuesForSelectedYear(targetCalendar)

        val set1 = BarDataSet(values.toList(), "")
        val dataSet = BarData(set1)
        dataSet.setValueFormatter(MyIValueFormatter())
        dataSet.barWidth = 0.5f
        set1.setColors(*intArrayOf(ContextCompat.getColor(this, R.color.orange_disabled)))
        set1.highLightAlpha = 255
        set1.highLightColor = ContextCompat.getColor(this, R.color.colorAccent)
        set1.setDrawValues(false)
        binding.chart.data = dataSet
    }

    private fun getConsumptionValuesForSelectedYear(calendar: Calendar): Array<BarEntry> {
        // Cloned because the helper sets the day, time and month on the calendar it receives.
        consumptionValuesCurrentlyOnGraph =
            networkStatsHelper.getDataConsumptionForYearByMonth(calendar.clone() as Calendar)
        // One entry per month with x mirrored in RTL, e.g. March (it = 2) lands at x = 9.
        return Array(12) {
            if (isLeftToRight)
                BarEntry(it.toFloat(), consumptionValuesCurrentlyOnGraph[it].toFloat())
            else
                BarEntry((11 - it).toFloat(), consumptionValuesCurrentlyOnGraph[it].toFloat())
        }
    }

    private fun highlightSelectedChartIndex(index: Int) {
        // Clearing first drops the previous bar's highlight before highlighting x = index in data
        // set 0.
        binding.chart.highlightValue(null)
        binding.chart.highlightValue(Highlight(index.toFloat(), 0, 0))
    }

    private fun showConsumptionValueForIndex(index: Int) {
        val textData = Formatter.formatFileSize(this, consumptionValuesCurrentlyOnGraph[index])
        // formatFileSize gives text like "1.5 MB". Splitting on ordinary, no-break and narrow
        // no-break spaces yields ["1.5", "MB"], and the unit falls back to empty if there is no
        // separator.
        val parsedData = textData.trim().split("[\\s\\u00A0\\u202F]+".toRegex())

        binding.tvDataValue.text = parsedData[0]
        binding.tvDataUnit.text = parsedData.getOrElse(1) { "" }
    }

    private fun updateFocusedConsumption(date: Date) {
        val targetCalendar = Calendar.getInstance()
        targetCalendar.time = date

        fillChartData(targetCalendar)
        // The highlight uses the chart x position, mirrored in RTL.
        highlightSelectedChartIndex(
            if (isLeftToRight)
                targetCalendar.get(Calendar.MONTH)
            else
                11 - targetCalendar.get(Calendar.MONTH)
        )
        // The value lookup uses the calendar month, because the array is in calendar order.
        showConsumptionValueForIndex(targetCalendar.get(Calendar.MONTH))
    }

    private fun getAnalyticsAttributes(date: Date): Pair<String, Int> {
        val targetCalendar = Calendar.getInstance()
        targetCalendar.time = date
        val textData = Formatter.formatFileSize(this, consumptionValuesCurrentlyOnGraph[targetCalendar.get(Calendar.MONTH)])
        val parsedData = textData.trim().split("[\\s\\u00A0\\u202F]+".toRegex())
        val dataString = parsedData[0] + parsedData.getOrElse(1) { "" }
        val today = Calendar.getInstance()
        // Months back from today, e.g. today in month 2 of year Y and a target in month 10 of year
        // Y-1 gives 12 + 2 - 10 = 4.
        val monthSpan = ((today.get(Calendar.YEAR) - targetCalendar.get(Calendar.YEAR)) * 12) +
                today.get(Calendar.MONTH) -
                targetCalendar.get(Calendar.MONTH)
        return Pair(dataString, monthSpan)
    }

    override fun getContentView(): Int {
        return R.layout.activity_data_consumption
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        // no-op
    }
}
