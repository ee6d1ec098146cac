/*
 * Shows a week of score points as a line chart, plus today's and the previous day's percentages,
 * all read from the Success state of a ScoreDashboardViewModel scoped to the host activity. The
 * app name and view type come from the arguments bundle that newInstance builds, and both are read
 * lazily. appName has to be readable before viewModel is first touched, because the factory needs
 * it. onViewCreated subscribes to uiState and then adjusts the description texts. On each Success
 * state the chart is reconfigured and refilled before the two percentage labels are set, and any
 * other state leaves the views unchanged.
 */
package com.evdezo.scoring.scoring_dashboard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.design.utils.toLocalizedString
import com.evdezo.scoring.R
import com.evdezo.scoring.databinding.FragmentWeekScoreBinding
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreDashboardViewModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreDashboardUiState
import com.evdezo.scoring.scoring_dashboard.presentation.model.WeekScoreModel
import com.evdezo.scoring.scoring_dashboard.ui.component.ScoreXAxisValueFormatter
import java.util.Collections
import java.util.Date

class FragmentWeekScore : Fragment(R.layout.fragment_week_score) {
    /**
     * The key must match the one written in newInstance. A missing argument makes requireArguments
     * or the !! throw on first access.
     */
    private val appName: EnumAppName by lazy { requireArguments().getParcelable("AppName")!! }
    /**
     * If the argument is absent, the cast to a non-null EnumScoreViewType fails with an exception.
     */
    private val enumScoreViewType: EnumScoreViewType by lazy { requireArguments().getSerializable("ScoreViewType") as EnumScoreViewType }
    /**
     * Set only in onCreateView, so reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentWeekScoreBinding
    private val binding: FragmentWeekScoreBinding
        get() = _binding
    /**
     * Scoped to requireActivity(), so fragments in the same activity share one instance, and the
     * factory arguments matter only when the first one is created.
     */
    private val viewModel: ScoreDashboardViewModel by lazy {
        ViewModelProvider(requireActivity(), ScoreDashboardViewModel.Factory(appName,requireContext()))[ScoreDashboardViewModel::class.java]
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentWeekScoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop once this fragment's view is destroyed and
        // no stale binding is touched.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
        initViews()
    }

    private fun initViews() {
        // Every other view type keeps the title and description texts from the layout.
        if (enumScoreViewType == EnumScoreViewType.CarrierUnderFPView) {
            binding.lblDescriptionTitle.text = getString(R.string.driver_evaluation)
            binding.lblDescription.text = getString(R.string.driver_evaluation_description)
        }
    }

    private fun render(uiState: ScoreDashboardUiState) {
        // Only Success changes the screen, and every other state is ignored.
        when (uiState) {
            is ScoreDashboardUiState.Success -> {
                updateUi(uiState)
            }
            else -> {}
        }
    }

    private fun updateUi(uiState: ScoreDashboardUiState.Success) {
        val mainScore = uiState.configs.currentMainScore
        setChartData(mainScore.score,mainScore.enumLocale)
        setWeekScore(mainScore.weekScore)
    }

    private fun setWeekScore(weekScoreModel: WeekScoreModel) {
        // A null score shows "-". Otherwise the localized number is placed into the
        // day_score_percentage_append format, so a value of 0 is still shown as a percentage.
        binding.tvTodayScorePercentage.text = weekScoreModel.todayScore?.let { Utilities.formatStrings(requireActivity(),R.string.day_score_percentage_append,it.toLocalizedString(requireContext())) } ?: "-"
        binding.tvPreviousDayScorePercentage.text =weekScoreModel.previousDayScore?.let { Utilities.formatStrings(requireActivity(),R.string.day_score_percentage_append,it.toLocalizedString(requireContext())) } ?: "-"
    }

    /**
     * Example: in a left-to-right locale, points [(Mon,70),(Tue,80),(Wed,90)] become entries
     * (0,90),(1,80),(2,70) with labels Wed, Tue, Mon. Entries and labels share index positions,
     * which keeps each day name under its value.
     */
    private fun setChartData(score: List<Pair<Date, Double>>, enumLocale: EnumLocale) {
        val entries = ArrayList<Entry>()
        val weekDays = ArrayList<String>()
        // Direction, grid and Y-axis formatter are set before setChartValues runs.
        controlChartDirection(enumLocale)
        // Left-to-right locales show the points in reversed order
        val points = ArrayList(score)
        if (!EnumLocale.isRTL(enumLocale))
            // Reverses a copy of the list passed in from the UI state, so the
            // first point ends up at x = 0 only for left-to-right locales.
            Collections.reverse(points)
        for (index in points.indices) {
            entries.add(Entry(index.toFloat(), points[index].second.toFloat()))
            weekDays.add(UtilitiesDates.getDayOfWeekFromDate(points[index].first, enumLocale))
        }
        binding.chart.xAxis.apply {
            // One label per entry. Granularity 1 keeps labels on whole x values, so the formatter
            // is asked only for indices that exist in weekDays.
            setLabelCount(entries.size)
            granularity = 1f
            valueFormatter = ScoreXAxisValueFormatter(weekDays)
        }
        binding.chart.setChartValues(entries)
    }

    private fun controlChartDirection(enumLocale: EnumLocale) {
        binding.chart.isRTL = EnumLocale.isRTL(enumLocale)
        binding.chart.controlYAxisVisibility()
        binding.chart.enableGridLines()
        binding.chart.localizedAxis.valueFormatter = formatYAxisValues()
    }

    private fun formatYAxisValues(): ValueFormatter {
        return object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // toInt truncates toward zero, so 72.9 is shown as "72%" with locale digits.
                return value.toInt().toLocalizedString(requireContext()) + "%"
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            enumAppName: EnumAppName,
            type: EnumScoreViewType,
        ) = FragmentWeekScore().apply {
            // These keys are the ones the lazy properties read back.
            arguments = bundleOf("AppName" to enumAppName, "ScoreViewType" to type)
        }
    }
}
