/*
 * Shows a dashboard of shipment statistics for the current persona, using data from the
 * activity-scoped view model and a date range from the presenter. On view creation it shows or
 * hides sections by persona, starts observing the view model's LiveData and hides the whole view
 * until the first response arrives. Choosing a range in the picker dialog shows progress and
 * passes the dates to the presenter. Each response then hides progress, refreshes the date label
 * and shows either an empty view or persona fields plus a bar chart. Top carriers appear as chips,
 * wrapped into rows by measured width.
 */
package com.elvinex.carrier.ui.activities.dashboard_activity

import android.app.ActionBar
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.elvinex.carrier.R
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.databinding.FragmentDashboardBinding
import com.elvinex.carrier.ui.component.DialogDateRangePicker
import com.elvinex.carrier.ui.component.mp_android_chart.MyIValueFormatter
import com.elvinex.carrier.ui.component.mp_android_chart.MyXAxisValueFormatter
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.transactions_api_module.controllers.dashboard.DashboardViewModel
import com.evdezo.transactions_api_module.model.DashboardModel

import java.util.ArrayList
import java.util.Date

class FragmentDashboard : FragmentBaseNavigation(), DialogDateRangePicker.PickerListener {

    private lateinit var typeface: Typeface
    /**
     * Scoped to the host activity, so the latest dashboard data outlives this fragment's view and
     * is shared with anything else in that activity using the same view model.
     */
    private val dashboardViewModel: DashboardViewModel by activityViewModels()


    /**
     * Built on first access, which is in onViewCreated, when the fragment is attached to its
     * activity.
     */
    private val presenterDashboard: PresenterDashboard by lazy { PresenterDashboard(activity) }


    override fun getContentView(): Int {
        return R.layout.fragment_dashboard
    }

    override fun onSuccess(response: String, apiCode: Int) {

    }

    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDashboardBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDashboardBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded once per fragment instance and applied to every top-carrier chip, so it must be
        // set before any response is rendered.
        typeface = Typeface.createFromAsset(
            requireActivity().assets,
            "fonts/noto_kufi_arabic.ttf"
        )


        MixPanelLogHelper.mixPanelEvents(mixPanel, "Open Dashboard", MixPanelLogHelper.getDefaultMixPanelEvents(user.mobileNumber))
        // Started here and stopped in onDestroy, so it times the fragment instance rather than
        // each view created for it.
        MixPanelLogHelper.startEventTimer(mixPanel, "Time on Dashboard Page")


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observer is registered, so section visibility is already right when the
        // first data is drawn; a GUEST persona throws here.
        setupPersonaBasedView(injector().personaType())

        initializeObservers()

        // Stays hidden until handleResponse makes it visible.
        binding.root.visibility = View.GONE
        binding.tvTbSelectedDate.text = presenterDashboard.firstWeek
        binding.tvTbSelectedDate.setOnClickListener { v: View? ->
            val newFragment = DialogDateRangePicker.newInstance()
            newFragment.setPickerListener(this)
            newFragment.show(childFragmentManager, "DialogDateRangePicker")
            MixPanelLogHelper.mixPanelEvents(mixPanel, "Click on Date Change", MixPanelLogHelper.getDefaultMixPanelEvents(user.mobileNumber))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        MixPanelLogHelper.stopEventTimer(mixPanel, "Time on Dashboard Page")
    }

    override fun onRangeSelected(datesList: ArrayList<Date>?) {
        // The progress shown here is hidden only in handleResponse, so it stays up until the
        // LiveData emits again.
        showProgress(getString(R.string.loading_dashboard))
        presenterDashboard.setRangeSelected(datesList)
        // A null selection is logged as an empty list.
        Events.trackDashboardDateRangeChange(user.mobileNumber, datesList ?: arrayListOf())
    }


    private fun initializeObservers() {
        // Tied to the view lifecycle, so the observer is removed with the view; on a new view,
        // LiveData delivers its latest value again and the dashboard is redrawn.
        dashboardViewModel.dashboardModelLiveData.observe(viewLifecycleOwner, {

            handleResponse(it)
        })

    }

    private fun controlSelectedDates(from: String, to: String) {
        binding.tvTbSelectedDate.text = presenterDashboard.getSelectedDates(from, to)
    }


    /**
     * Bars get x positions counting down from size-1 to 0 in map iteration order, while labels are
     * collected in that order and then reversed, so label k belongs to the bar at x=k. With
     * entries A, B, C: A is at x=2, B at 1, C at 0; labels [a, b, c] become [c, b, a], and index 0
     * gives c, matching C.
     */
    private fun fillChart(shipmentDays: Map<String, Int>) {
        configureChart()
        val valuesEarnings = ArrayList<BarEntry>()
        var i = shipmentDays.size - 1
        val string = ArrayList<String>()
        for ((key, value1) in shipmentDays) {
            val value = value1.toFloat()
            valuesEarnings.add(BarEntry(i.toFloat(), value))
            string.add(UtilitiesDates.convertDateMonthForDashboard(key, preferenceHelper.getLocale()))
            i--
        }

        string.reverse()

        val xAxis: XAxis = binding.bcEarnings.xAxis
        // Asks for one label per bar.
        xAxis.labelCount = shipmentDays.size

        xAxis.valueFormatter = MyXAxisValueFormatter(string)

        // Slants labels so dates on adjacent bars do not overlap.
        xAxis.labelRotationAngle = 315f

        val barDataSet = BarDataSet(valuesEarnings, "")
        barDataSet.setColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        val barData = BarData(barDataSet)
        barData.setValueFormatter(MyIValueFormatter())
        binding.bcEarnings.data = barData
    }


    /**
     * Called on every fill, so the settings are reapplied and the 1000 ms Y animation replays on
     * each new response.
     */
    private fun configureChart() {
        binding.bcEarnings.apply {
            setPinchZoom(false)
            isHighlightFullBarEnabled = false
            setDrawGridBackground(false)
            description.isEnabled = false
            legend.isEnabled = false
            setScaleEnabled(false)

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)

            axisRight.apply {
                setDrawGridLines(false)
                setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Truncates before formatting, so 2.7 is shown as 2, then localises the
                        // digits.
                        return Utilities.convertNumbersToArabic(value.toInt().toString(), preferenceHelper.getLocale())
                    }
                })
            }
            axisLeft.apply {
                setDrawGridLines(false)
                isEnabled = false
            }

            animateY(1000)


        }
    }


    private fun handleResponse(dashboardModel: DashboardModel) {
        hideProgress()
        // Read at response time, so the label shows whatever range the presenter holds when data
        // arrives.
        val from = presenterDashboard.fromString
        val to = presenterDashboard.toString
        controlSelectedDates(from, to)
        binding.root.visibility = View.VISIBLE
        // With no trips, the persona fields and chart are not touched; they keep earlier values
        // but sit inside the hidden details view.
        if (dashboardModel.numberOfTrips == 0) {
            //EmptyView
            binding.llNoShipmentsAvailable.visibility = View.VISIBLE
            binding.svDashboardDetails.visibility = View.GONE
        } else {
            binding.llNoShipmentsAvailable.visibility = View.GONE
            binding.svDashboardDetails.visibility = View.VISIBLE
            handlePersonaBasedResponse(injector().personaType(), dashboardModel)

            fillChart(dashboardModel.shipmentDays)
        }
    }

    private fun handlePersonaBasedResponse(
        persona: EnumPersonaType,
        dashboardModel: DashboardModel
    ) {
        when (persona) {
            EnumPersonaType.CARRIER -> populateCarrierDashboard(dashboardModel)
            EnumPersonaType.PARTNER -> populatePartnerDashboard(dashboardModel)
            // GUEST never gets a dashboard; reaching this throws IllegalAccessException.
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }

    private fun populatePartnerDashboard(dashboardModel: DashboardModel) {
        // Clears earlier chips so a repeated response does not append duplicates; it also keeps
        // every child a row built by addRandomTextInLine.
        binding.llTopCarriers.removeAllViews()
        binding.tvTotalShipments.text = Utilities.convertNumbersToArabic("${dashboardModel.numberOfTrips}", preferenceHelper.getLocale())
        binding.tvTotalWeights.text = Utilities.convertNumbersToArabic("${dashboardModel.totalWeights}", preferenceHelper.getLocale())

        // Each entry is split into a carrier and its shipment count, shown as "carrier (count)".
        dashboardModel.topCarriers.forEach { (carrier, shipments) ->
            addRandomCornersText(binding.llTopCarriers, "$carrier ($shipments)")
        }
    }

    /**
     * Only rating and trip count apply to carriers; weights and top carriers are ignored.
     */
    private fun populateCarrierDashboard(dashboardModel: DashboardModel) {
        binding.rbOverallRating.rating = dashboardModel.rating
        binding.tvShipments.text = Utilities.convertNumbersToArabic("${dashboardModel.numberOfTrips}", preferenceHelper.getLocale())
    }

    private fun setupPersonaBasedView(persona: EnumPersonaType) {
        when (persona) {
            EnumPersonaType.CARRIER -> setCarrierView()
            EnumPersonaType.PARTNER -> setPartnerView()
            EnumPersonaType.GUEST -> throw IllegalAccessException()
        }
    }


    /**
     * Mirror of setCarrierView: partners see total shipments and top carriers, and the rating and
     * loads sections are hidden.
     */
    private fun setPartnerView() {
        binding.apply {
            llSectionTotalShipments.setVisible()
            llSectionTopCarriers.setVisible()

            llSectionRating.setGone()
            llSectionTotalLoads.setGone()
        }
    }

    private fun setCarrierView() {
        binding.apply {
            llSectionTotalShipments.setGone()
            llSectionTopCarriers.setGone()

            llSectionRating.setVisible()
            llSectionTotalLoads.setVisible()
        }
    }


    private fun addRandomCornersText(mainViewGroup: ViewGroup, text: String) {
        val textView = TextView(context)
        val linearLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        //convert the value for margins from dp to pixels(px)
        val dpValue = 5 //margin in dips
        val d = resources.displayMetrics.density
        // Converts dp to pixels with +0.5 rounding; at density 2.75, 5dp becomes 14px and the 10dp
        // padding becomes 28px.
        val margin = (dpValue * d + 0.5f).toInt()
        val paddingDp = 10
        val paddingPixel = (paddingDp * d + 0.5f).toInt()
        linearLayoutParams.setMargins(margin, margin, margin, margin)
        textView.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)
        textView.layoutParams = linearLayoutParams
        textView.background = ContextCompat.getDrawable(
            requireContext().applicationContext,
            R.drawable.rounded_orange
        )
        textView.setTextColor(
            ContextCompat.getColor(
                requireContext().applicationContext,
                R.color.white
            )
        )
        textView.text = text
        textView.typeface = this.typeface
        // Holds a chip to one line and cuts long names with an ellipsis, so a chip's height stays
        // fixed.
        textView.setLines(1)
        textView.ellipsize = TextUtils.TruncateAt.END
        // The cast throws ClassCastException unless the container is a LinearLayout.
        addRandomTextInLine(mainViewGroup as LinearLayout, textView)
    }

    private fun addRandomTextInLine(mainViewGroup: LinearLayout, textBox: TextView) {
        // Each child of the container is a row LinearLayout holding chips side by side.
        if (mainViewGroup.childCount > 0) {
            val lastRowLayout = mainViewGroup.getChildAt(mainViewGroup.childCount - 1)
            val lastRowLinearLayout = lastRowLayout as LinearLayout
            // measure(0, 0) is an UNSPECIFIED measure, so the measured widths are natural content
            // widths, not limited by the parent.
            mainViewGroup.measure(0, 0)
            lastRowLinearLayout.measure(0, 0)
            textBox.measure(0, 0)
            val remainingSpaces = maxWidthLine - lastRowLinearLayout.measuredWidth
            // A chip goes on a new row when it is wider than the space left. With maxWidthLine
            // 1060, a 900px row and a 200px chip, 160 is less than 200, so a new row is started.
            val isNewRow = remainingSpaces < textBox.measuredWidth
            if (!isNewRow) {
                // the text can be added to last row
                lastRowLinearLayout.addView(textBox)
            } else {
                // a new row need to be added
                val newRowLayout = LinearLayout(context)
                // A new LinearLayout defaults to horizontal orientation, so chips in a row line up
                // side by side.
                val rowLayoutParams = ActionBar.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                newRowLayout.layoutParams = rowLayoutParams
                newRowLayout.addView(textBox)
                mainViewGroup.addView(newRowLayout)
            }
        } else {
            // a new row need to be added
            val newRowLayout = LinearLayout(context)
            val rowLayoutParams = ActionBar.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            newRowLayout.layoutParams = rowLayoutParams
            newRowLayout.addView(textBox)
            mainViewGroup.addView(newRowLayout)
        }
    }

    // Max width of the line depends on the  screen width
    private val maxWidthLine: Int
        get() {
            // Recomputed on every access, so a change in display size is picked up on the next
            // chip; the 20 subtracted is in raw pixels, not dp.
            val display = requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size.x - 20
        }

}
