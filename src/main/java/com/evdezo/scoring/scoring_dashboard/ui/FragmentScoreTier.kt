/*
 * Shows three tier badges, dims all of them, and then shows the current tier in full colour with
 * its label. The first draw comes from the shared SingletonCurrentTier value. For
 * CarrierUnderFPView the fragment then observes an activity-scoped ScoreTiersViewModel and redraws
 * on each Success. It reports the outcome to the parent through the fragment result
 * "TiersResultKey", with a boolean "TiersStatus". For every other view type it reports true at
 * once and never creates the view model.
 */
package com.evdezo.scoring.scoring_dashboard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.setColor
import com.evdezo.scoring.R
import com.evdezo.scoring.databinding.FragmentScoreTierBinding
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreTiersViewModel
import com.evdezo.scoring.scoring_dashboard.presentation.model.TiersUiState
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

class FragmentScoreTier :
    Fragment(R.layout.fragment_score_tier) {

    private lateinit var _binding: FragmentScoreTierBinding
    private val binding get() = _binding

    private val enumAppName by lazy { requireArguments().getParcelable<EnumAppName>("AppName")!! }
    private val enumScoreViewType by lazy { requireArguments().getSerializable("ScoreViewType") as EnumScoreViewType }
    /**
     * The model's key is passed to the view model factory to choose whose tiers are loaded.
     */
    private val carrierModel by lazy { requireArguments().getParcelable<BaseModel>("CARRIER_MODEL")!! }

    companion object {
        @JvmStatic
        fun newInstance(
            enumAppName: EnumAppName,
            enumScoreViewType: EnumScoreViewType,
            carrierModel: BaseModel
        ): FragmentScoreTier {
            val args = Bundle()
            val fragment = FragmentScoreTier()

            args.putParcelable("AppName", (enumAppName))
            args.putSerializable("ScoreViewType", (enumScoreViewType))
            args.putParcelable("CARRIER_MODEL", (carrierModel))

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This property is lazy and is read only in the CarrierUnderFPView branch of onViewCreated, so
     * no view model exists for other view types. It is scoped to the activity, and the factory's
     * arguments apply only if no instance already exists there.
     */
    private val viewModel: ScoreTiersViewModel by lazy {
        ViewModelProvider(
            requireActivity(), ScoreTiersViewModel.Factory(
                enumAppName,
                requireContext(),
                enumScoreViewType,
                carrierModel.key
            )
        )[ScoreTiersViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScoreTierBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tier is drawn from the singleton first, so a badge shows before the view model
        // reports anything.
        dimCategories()
        displayCurrentTier(SingletonCurrentTier.enumTiers)

        // Other view types skip observation and report success at once, so the parent is not left
        // waiting for a result.
        if (enumScoreViewType == EnumScoreViewType.CarrierUnderFPView) {
            viewModel.uiState.observe(viewLifecycleOwner) { state ->
                render(state)
            }
            binding.lblYourTier.text = getString(R.string.driver_tier)
            binding.lblTierDescription.text = getString(R.string.driver_tiers_description)
        } else setFragmentResult(
            "TiersResultKey",
            bundleOf("TiersStatus" to true)
        )
    }

    /**
     * Loading keeps the tier already drawn from the singleton.
     */
    private fun render(uiState: TiersUiState) {
        when (uiState) {
            is TiersUiState.Loading -> {
                // Nothing to update while loading
            }

            is TiersUiState.Success -> {
                // Dimming first clears the earlier highlight. Without it, a change from TierOne to
                // TierTwo would leave both badges in full colour.
                dimCategories()
                displayCurrentTier(uiState.configs.currentTier)
                // A later result with the same key replaces this one if the parent has not read it
                // yet.
                setFragmentResult(
                    "TiersResultKey",
                    bundleOf("TiersStatus" to true)
                )
            }

            is TiersUiState.Error -> {
                // An error reports false and leaves the singleton-based tier on screen.
                setFragmentResult(
                    "TiersResultKey",
                    bundleOf("TiersStatus" to false)
                )
                LogHelper.error("Tiers Error", "Error in getting tiers")
            }
        }
    }

    /**
     * These are the 20%-opacity versions of the three highlight colours used in
     * displayCurrentTier.
     */
    private fun dimCategories() {
        changeTierBackground(binding.tvTierOne, R.color.buttercup_20_opacity)
        changeTierBackground(binding.tvTierTwo, R.color.dove_gray_20_opacity)
        changeTierBackground(binding.tvTierThree, R.color.copper_20_opacity)
    }

    /**
     * The Tier and PT values share one badge. For example, PTTwo paints tvTierTwo dove_gray and
     * sets the tier_two label. Any other value shows no_tier and lights no badge, so callers dim
     * the badges first to avoid a stale highlight.
     */
    private fun displayCurrentTier(tiers: EnumTiers) {
        val text = when (tiers) {
            EnumTiers.TierOne, EnumTiers.PTOne -> {
                changeTierBackground(binding.tvTierOne, R.color.buttercup)
                R.string.tier_one
            }

            EnumTiers.TierTwo, EnumTiers.PTTwo -> {
                changeTierBackground(binding.tvTierTwo, R.color.dove_gray)
                R.string.tier_two
            }

            EnumTiers.TierThree, EnumTiers.PTThree -> {
                changeTierBackground(binding.tvTierThree, R.color.copper)
                R.string.tier_three
            }

            else -> R.string.no_tier
        }

        binding.tvCurrentTier.text = getString(text)
    }

    /**
     * color is a colour resource id, resolved with requireContext, so this must only run while the
     * fragment is attached.
     */
    private fun changeTierBackground(view: View, color: Int) {
        (view.background).setColor(requireContext(), color)
    }
}
