/*
 * Shows a score dashboard whose content depends on a persona and a view type passed in through the
 * arguments. onViewCreated asks an activity-scoped view model for the matching score components.
 * It then places three child fragments (tiers, weekly score and breakdown) into their containers
 * and renders each UI state the view model publishes. render and the tiers result listener share a
 * counter, and the content stays disabled under a progress bar until both a Success state and a
 * positive tiers result have arrived. Once the content unlocks, visibility, the partner heading
 * and the dimming of the score-per-driver entry are reapplied from the persona, the view type and
 * the globally held current tier.
 */
package com.evdezo.scoring.scoring_dashboard.ui

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.bold
import androidx.core.text.scale as size
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.Event
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.deepForEach
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.setGone
import com.evdezo.base_module.utilities.setInvisible
import com.evdezo.base_module.utilities.setVisible
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.ui.ActivityCarriersList
import com.evdezo.design.utils.toLocalizedString
import com.evdezo.scoring.R
import com.evdezo.scoring.databinding.FragmentScoreDashboardBinding
import com.evdezo.scoring.scoring_dashboard.data.repository.model.EnumScoreComponents
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreDashboardViewModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreDashboardUiState
import com.evdezo.scoring.scoring_dashboard.ui.score_tips.DialogScoreTips
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

/**
 * Each argument is read lazily with a non-null assertion or cast, so a fragment created without
 * newInstance fails when it first reads the missing value.
 */
class FragmentScoreDashboard : Fragment(R.layout.fragment_score_dashboard) {
    companion object {
        /**
         * Packs the four values into the arguments bundle under the same keys the lazy properties
         * below read back, so the keys must match on both sides.
         */
        @JvmStatic
        fun newInstance(
            enumPersonaType: EnumPersonaType,
            mixpanelTokenKey: String,
            carrierBaseModel: BaseModel,
            enumScoreViewType: EnumScoreViewType
        ) = FragmentScoreDashboard().apply {
            arguments = bundleOf(
                "AppName" to enumPersonaType,
                "MIX_PANEL_TOKEN_KEY" to mixpanelTokenKey,
                "CARRIER_MODEL" to carrierBaseModel,
                "ScoreViewType" to enumScoreViewType
            )
        }
    }

    // region global variables

    private val enumPersonaType: EnumPersonaType by lazy {
        requireArguments().getParcelable<EnumPersonaType>("AppName")!!
    }
    private val mixpanelTokenKey: String by lazy { requireArguments().getString("MIX_PANEL_TOKEN_KEY")!! }
    private val enumAppName: EnumAppName by lazy(::enumAppNameInitializer)
    private val carrierModel: BaseModel by lazy { requireArguments().getParcelable<BaseModel>("CARRIER_MODEL")!! }
    /**
     * This value is read back with getSerializable and cast, so a missing value fails at the cast
     * rather than at a non-null assertion.
     */
    private val enumScoreViewType: EnumScoreViewType by lazy { requireArguments().getSerializable(
        "ScoreViewType"
    ) as EnumScoreViewType }
    /**
     * The view model is scoped to the host activity, so the instance outlives this fragment's
     * view. The factory, built from enumAppName and the context, is used only when the activity
     * has no instance yet.
     */
    private val viewModel: ScoreDashboardViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ScoreDashboardViewModel.Factory(
                enumAppName,
                requireContext(),
            )
        )[ScoreDashboardViewModel::class.java]
    }
    /**
     * Assigned in onCreateView; reading binding before that throws because the property is
     * lateinit.
     */
    private lateinit var _binding: FragmentScoreDashboardBinding

    /** The app that hosts the dashboard keeps its preferences (the signed-in account) under Carrier. */
    private fun enumAppNameInitializer() = EnumAppName.Carrier
    private val binding get() = _binding
    /**
     * Counts completed loads for the current view. It is reset in onViewCreated, raised by each
     * Success state and each positive tiers result, and checked in handleLoading.
     */
    private var loadingCounter = 0

    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScoreDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so a recreated view waits again for both loads instead of reusing the count from
        // the previous view.
        loadingCounter = 0

        // Picks which score components to request. The carrier persona requests the carrier set,
        // and so does a partner viewing one carrier, but for carrierModel. Any other partner view
        // requests the partner set, and any other persona requests nothing here.
        when (enumPersonaType) {
            EnumPersonaType.CARRIER -> viewModel.getInitialCarrierScoreDashboard(
                components = listOf(
                    EnumScoreComponents.CarrierScore,
                    EnumScoreComponents.Traceability,
                    EnumScoreComponents.PODUpload,
                    EnumScoreComponents.OnTimePickupCarrierScores
                )
            )

            EnumPersonaType.PARTNER -> {
                when (enumScoreViewType) {
                    EnumScoreViewType.CarrierUnderFPView -> viewModel
                        .getInitialCarrierScoreDashboard(
                            components = listOf(
                                EnumScoreComponents.CarrierScore,
                                EnumScoreComponents.Traceability,
                                EnumScoreComponents.PODUpload,
                                EnumScoreComponents.OnTimePickupCarrierScores
                            ),
                            carrierBaseModel = carrierModel,
                            enumScoreViewType = enumScoreViewType
                        )

                    else -> viewModel
                        .getInitialPartnerScoreDashboard(
                            components = listOf(
                                EnumScoreComponents.PartnerScore,
                                EnumScoreComponents.Traceability,
                                EnumScoreComponents.PODUpload,
                                EnumScoreComponents.OnTimePickupCarrierScores
                            )
                        )
                }
            }

            else -> {}
        }
        // Visibility is set from the persona before any state is rendered;
        // enableUiInteractions(true) reapplies it after unlocking.
        fragmentListener()
        controlScorePerDriverVisibility()

        // OBSERVES

        viewModel.uiState.observe(viewLifecycleOwner) { render(it!!) }

        // METHOD CALLS

        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            .replace(
                R.id.fl_tiers_score,
                FragmentScoreTier.newInstance(enumAppName, enumScoreViewType, carrierModel)
            )
            .commitAllowingStateLoss()

        // As with the tiers container above, each child fragment goes through the activity's
        // fragment manager. commitAllowingStateLoss lets the commit go ahead even after the
        // activity has saved its state.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            .replace(
                R.id.fl_week_score,
                FragmentWeekScore.newInstance(enumAppName, enumScoreViewType)
            )
            .commitAllowingStateLoss()

        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
            .replace(
                R.id.fl_score_breakdown,
                FragmentScoreBreakdown.newInstance(enumAppName, enumScoreViewType)
            )
            .commitAllowingStateLoss()

        // DialogScoreTips receives this fragment's child fragment manager.
        binding.viewTips.root.setOnClickListener { DialogScoreTips(childFragmentManager) }
        binding.viewScorePerDriver.root.setOnClickListener {
            // Opens the carriers list in score view, with extras the view model builds from the
            // tracking token key and the persona.
            val mIntent = Intent(requireContext(), ActivityCarriersList::class.java)
            mIntent.putExtra(
                "carrier_list_extras",
                viewModel.getCarriersListExtras(mixpanelTokenKey, enumPersonaType)
            )
            // The cast selects the Parcelable overload of putExtra, so the enum must implement
            // Parcelable or the click throws.
            mIntent.putExtra(
                "View Type",
                EnumCarriersListViewType.ScoreView as Parcelable
            )
            startActivity(mIntent)
        }
    }

    /**
     * Listens for results posted under the tiers result key;
     * we are using these responses for progress & error handling purpose
     */
    private fun fragmentListener() {
        // The listener is registered on this fragment's parent fragment manager under the tiers
        // key. A failed result shows a toast but does not add to the count, so the UI stays locked
        // until a later positive result.
        setFragmentResultListener("TiersResultKey") { _, data ->
            if (data.getBoolean("TiersStatus")) {
                // For example, a Success that arrives first leaves the count at 1; this increment
                // brings it to 2, and handleLoading below unlocks the content.
                loadingCounter++
            } else {
                Utilities.showToast(requireActivity(), getString(R.string.something_went_wrong))
            }
            handleLoading()
        }
    }

    /**
     * Responsible for controlling different views based on persona
     */
    private fun controlView() {
        // The carrier persona returns early, which also skips the dimming step below.
        if (enumPersonaType != EnumPersonaType.PARTNER) return
        when (enumScoreViewType) {
            EnumScoreViewType.CarrierUnderFPView -> {
                // For a partner viewing one carrier, the heading is formatted with that carrier's
                // name and the description is hidden.
                binding.lblOverallScore.text = String.format(
                    getString(R.string.carrier_overall_score_dashboard),
                    carrierModel.name
                )
                binding.lblOverallScoreDescription.visibility = View.GONE
            }

            else -> {
            }
        }
        // Runs for every partner view type, after enableUiInteractions has re-enabled all views,
        // so a NoTier state disables the entry again.
        controlScorePerDriverViewDimness()
    }

    private fun controlScorePerDriverViewDimness() {
        binding.viewScorePerDriver.root.run {
            // Reads the tier held in a shared singleton at the moment of the call. NoTier disables
            // the entry and drops it to 45% opacity; any other tier restores it.
            if (SingletonCurrentTier.enumTiers == EnumTiers.NoTier) {
                isEnabled = false
                alpha = 0.45f
            } else {
                isEnabled = true
                alpha = 1F
            }
        }
    }

    /**
     * Based on the [ScoreDashboardUiState] we render [FragmentScoreDashboard]
     */
    private fun render(uiState: ScoreDashboardUiState) {
        when (uiState) {
            is ScoreDashboardUiState.Loading -> {
                // Loading does not touch the counter, so a later Success still counts toward the
                // two loads.
                showProgressBar(true)
                enableUiInteractions(false)
            }

            is ScoreDashboardUiState.Success -> {
                // Every Success raises the count, so after the first unlock any later Success
                // keeps it at 2 or more and unlocks again.
                loadingCounter++
                handleLoading()
                updateUi(uiState)
                // Every Success sends this event, with a missing score reported as 0.
                hashMapOf<String, Any>(
                    "Current score" to
                        (uiState.configs.currentScoreUiModel.currentScore ?: 0)
                ).apply {
                    AnalyticsExt.trackEvent(
                        Event(
                            "Viewed score page",
                            this
                        )
                    )
                }
                // Only the single-carrier view sends this second event, carrying the carrier's
                // name and the score as text.
                if (enumScoreViewType == EnumScoreViewType.CarrierUnderFPView) {
                    hashMapOf<String, Any>(
                        "Driver Name" to carrierModel.name,
                        "Driver Overall Score" to (uiState.configs.currentScoreUiModel.currentScore.toString())
                    ).apply {
                        AnalyticsExt.trackEvent(
                            Event(
                                "Viewed Fleet Driver Score",
                                this
                            )
                        )
                    }
                }
            }

            is ScoreDashboardUiState.Error -> {
                // The content is hidden and left disabled; it is shown again only when
                // handleLoading runs with the count at 2 or more.
                showProgressBar(false)
                enableUiInteractions(false)
                showErrorView(true)
                Utilities.showToast(requireActivity(), getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Once two successful loads have been counted we call [enableUiInteractions] & [showProgressBar] methods
     */
    private fun handleLoading() {
        // The UI unlocks once the count reaches 2: one from a Success state and one from a
        // positive tiers result. A failed tiers result never adds to the count.
        if (loadingCounter < 2) return
        // The order is: hide the progress, then enable interactions, which reapplies the
        // visibility and partner rules, then show the content in case an earlier Error hid it.
        showProgressBar(false)
        enableUiInteractions(true)
        showErrorView(false)
    }

    /**
     * Updating the score percentage in UI from [uiState]
     * @param uiState is a instance of ScoreDashboardUiState.Success
     */
    private fun updateUi(uiState: ScoreDashboardUiState.Success) {
        val scoreConfigs = uiState.configs
        // The single-carrier view uses the driver wording; every other view type uses the generic
        // percentage wording. Both take currentGradeResource as the format argument.
        val textId =
            if (enumScoreViewType == EnumScoreViewType.CarrierUnderFPView) R.string.driver_score_append
            else R.string.score_percentage_append
        // Builds one text: the score in bold at 1.5 times size, then the grade sentence. With a
        // score of 87, the bold part is the localized 87 followed by "% "; with no score it is " -
        // ".
        binding.tvScorePercentage.text = SpannableStringBuilder()
            .bold {
                size(1.5F) {
                    // append returns the builder, which is never null, so the elvis branch runs
                    // only when currentScore is null.
                    scoreConfigs.currentScoreUiModel.currentScore?.let {
                        append(it.toLocalizedString(requireContext())).append("% ")
                    } ?: append(" - ")
                }
            }
            .append(
                String.format(
                    getString(textId),
                    scoreConfigs.currentScoreUiModel.currentGradeResource
                )
            )
    }

    /**
     * Show and hide the progressbar
     * @param show Boolean value, true -> show the progressbar
     *                          false -> hide the progressbar
     */
    private fun showProgressBar(show: Boolean) {
        // Invisible rather than gone, so the bar keeps its space in the layout while hidden.
        binding.pbScoreUpdate.run {
            if (show) setVisible() else setInvisible()
        }
    }

    /**
     * Enable and disable user interaction on UI.
     * This will be useful when some process is in-progress and we don't want to user to interact
     * with UI
     * @param enable Boolean value, true-> enable, false-> disable
     */
    private fun enableUiInteractions(enable: Boolean) {
        if (enable) {
            // Enables every descendant of the content layout, including the score-per-driver
            // entry. That is why the two calls below must follow, to hide or disable the entry
            // again where the persona, view type or tier requires it.
            binding.layoutContent.deepForEach { it.isEnabled = true }
            controlScorePerDriverVisibility()
            controlView()
        } else {
            // Disables every descendant view while loading or after an error.
            binding.layoutContent.deepForEach { it.isEnabled = false }
        }
    }

    private fun showErrorView(isError: Boolean) {
        if (isError) {
            // Gone removes the whole content block from the layout; showErrorView(false) in
            // handleLoading brings it back.
            binding.layoutContent.setGone()
        } else {
            binding.layoutContent.setVisible()
        }
    }

    private fun controlScorePerDriverVisibility() {
        when (enumPersonaType) {
            EnumPersonaType.PARTNER -> {
                // Only a partner in NormalView sees the score-per-driver and tips entries; any
                // other partner view type hides both.
                if (enumScoreViewType == EnumScoreViewType.NormalView) {
                    binding.viewScorePerDriver.root.setVisible()
                    binding.viewTips.root.setVisible()
                } else {
                    binding.viewScorePerDriver.root.setGone()
                    binding.viewTips.root.setGone()
                }
            }
            // The carrier persona hides only the score-per-driver entry and leaves the tips entry
            // as the layout set it; other personas change nothing.
            EnumPersonaType.CARRIER -> {
                binding.viewScorePerDriver.root.setGone()
            }
            else -> {}
        }
    }
}
