/*
 * Bottom sheet that lists score tips. Once its view exists it logs an analytics event and observes
 * the view model's UI state, building a fresh list adapter from every emitted list. The Done
 * button dismisses the sheet, and the secondary constructor shows it at once on the given fragment
 * manager.
 */
package com.evdezo.scoring.scoring_dashboard.ui.score_tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.Event
import com.evdezo.scoring.databinding.DialogScoreTipsBinding
import com.evdezo.scoring.scoring_dashboard.presentation.ScoreTipsViewModel
import com.evdezo.scoring.utils.constants.ScoringConstantsEvents

class DialogScoreTips() : BottomSheetDialogFragment() {

    private lateinit var binding: DialogScoreTipsBinding
    /**
     * Scoped to the host activity, so fragments in that activity share this instance; it is
     * created on first use.
     */
    private val viewModel: ScoreTipsViewModel by lazy {
        ViewModelProvider(requireActivity(), ScoreTipsViewModel.Factory()).get(
            ScoreTipsViewModel::class.java
        )
    }

    /**
     * Android recreates fragments through the no-argument constructor, so only this explicit path
     * calls show.
     */
    constructor(fragmentManager: FragmentManager) : this() {
        show(fragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogScoreTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsExt.trackEvent(
            Event(
                ScoringConstantsEvents.viewedPerformanceTips
            )
        )

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) {
            initAdapter(it!!)
        }

        binding.btnDone.setOnClickListener {
            dismiss()
        }
    }

    private fun initAdapter(scoreTipsUIModels: List<ScoreTipsUIModel>) {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.recyclerView.adapter =
            ScoreTipsAdapter(requireContext(), scoreTipsUIModels)
    }
}
