/*
 * Shows the list of score components for the dashboard, taken from a view model shared across the
 * host activity. newInstance packs the app name and view type into the arguments, and lazy
 * properties read them back. onViewCreated sets the title texts for the view type, gives the
 * RecyclerView a layout manager, then observes the shared state. Each Success state builds a fresh
 * adapter from the state's score components and attaches it.
 */
package com.evdezo.scoring.scoring_dashboard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.scoring.R
import com.evdezo.scoring.databinding.FragmentScoreBreakdownBinding
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreDashboardViewModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreDashboardUiState

class FragmentScoreBreakdown :
    Fragment(R.layout.fragment_score_breakdown) {

    /**
     * This is assigned in onCreateView, so any read of binding before that throws.
     */
    private lateinit var _binding: FragmentScoreBreakdownBinding
    private val binding get() = _binding

    /**
     * Both values are read from the arguments on first access, so the fragment must be built
     * through newInstance. requireArguments throws if no arguments are set, and the !! throws if
     * "AppName" is missing. The keys must match those used in newInstance.
     */
    private val appName by lazy { requireArguments().getParcelable<EnumAppName>("AppName")!! }
    private val enumScoreViewType by lazy { requireArguments().getSerializable("ScoreViewType") as EnumScoreViewType }

    /**
     * This is replaced with a new instance on every Success state rather than updated in place.
     */
    private lateinit var scoreBreakdownAdapter: ScoreBreakdownAdapter

    companion object {
        @JvmStatic
        fun newInstance(
            enumAppName: EnumAppName,
            enumScoreViewType: EnumScoreViewType
        ): FragmentScoreBreakdown {
            val args = Bundle()
            val fragment = FragmentScoreBreakdown()

            args.putParcelable("AppName", (enumAppName))
            args.putSerializable("ScoreViewType", (enumScoreViewType))

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The view model is scoped to the activity, so fragments in the same activity share one
     * instance. The factory is used only when no instance exists yet, so this fragment's appName
     * matters only if it is the first to ask.
     */
    private val viewModel: ScoreDashboardViewModel by lazy {
        ViewModelProvider(
            requireActivity(), ScoreDashboardViewModel.Factory(
                appName, requireContext()
            )
        )[ScoreDashboardViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScoreBreakdownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texts and the layout manager are set before observing, because LiveData can deliver
        // its current value as soon as observation starts.
        controlView()
        initAdapter()
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    private fun render(uiState: ScoreDashboardUiState) {
        // Only Success changes the list. Any other state leaves the last list on screen.
        when (uiState) {
            is ScoreDashboardUiState.Success -> {
                scoreBreakdownAdapter = ScoreBreakdownAdapter(
                    requireContext(),
                    uiState.configs.scoreComponents
                )
                binding.recyclerView.adapter = scoreBreakdownAdapter
            }

            else -> {}
        }
    }

    private fun controlView() {
        // Only CarrierUnderFPView replaces the texts. Other view types keep the layout's default
        // text.
        when (enumScoreViewType) {
            EnumScoreViewType.CarrierUnderFPView -> {
                binding.lblScoreBreakdownTitle.text =
                    getString(R.string.carrier_current_score_breakdown)
                binding.lblScoreBreakdownDescription.text =
                    getString(R.string.carrier_current_score_breakdown_description)
            }

            else -> {}
        }
    }

    private fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = linearLayoutManager
    }
}
