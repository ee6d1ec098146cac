/*
 * Binds a fixed list of score components to RecyclerView rows, one row per list item in list
 * order. Each row shows a title, a description and today's percentage. bind turns the component
 * kind into string resources and then hands them to fillView, which writes the texts. The list is
 * kept as passed in, and the adapter never signals changes itself.
 */
package com.evdezo.scoring.scoring_dashboard.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.utils.toLocalizedString
import com.evdezo.scoring.R
import com.evdezo.scoring.databinding.ItemScoreBreakdownBinding
import com.evdezo.scoring.scoring_dashboard.data.repository.model.EnumScoreComponents
import com.evdezo.scoring.scoring_dashboard.presentation.model.ScoreComponentsUiModel

class ScoreBreakdownAdapter(
    val context: Context,
    private val scoreBreakdownList: List<ScoreComponentsUiModel>,
) : RecyclerView.Adapter<ScoreBreakdownAdapter.ScoreBreakdownViewHolder>() {

    /**
     * Declared inner so that fillView can use the adapter's context for strings and number
     * formatting.
     */
    inner class ScoreBreakdownViewHolder(val binding: ItemScoreBreakdownBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(scoreComponentsUiModel: ScoreComponentsUiModel) {
            // These defaults are what the else branch leaves in place, so any kind not named below
            // shows the on-time pickup texts.
            var title = R.string.on_time_pickup
            var description = R.string.on_time_pickup_description
            when (scoreComponentsUiModel.enumScoreComponents) {
                EnumScoreComponents.OnTimePickupCarrierScores -> {
                    title = R.string.on_time_pickup
                    description = R.string.on_time_pickup_description
                }
                EnumScoreComponents.Traceability -> {
                    title = R.string.traceability
                    description = R.string.traceability_description
                }
                EnumScoreComponents.PODUpload -> {
                    title = R.string.pod_upload
                    description = R.string.pod_upload_description
                }
                else -> {}
            }
            fillView(
                title,
                description,
                scoreComponentsUiModel.weekScore.todayScore,
            )
        }

        private fun fillView(
            title: Int,
            description: Int,
            percentage: Int?,
        ) {
            binding.lblTitle.text = context.getString(title)
            binding.lblDescription.text = context.getString(description)
            // A null or 0 percentage shows "-". For example, 85 is localized and placed into the
            // day_score_percentage_append format.
            binding.lblPercentage.text =
                percentage?.let {
                    if (it == 0)
                        "-"
                    else
                        Utilities.formatStrings(context,R.string.day_score_percentage_append,it.toLocalizedString(context))
                } ?: "-"
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ScoreBreakdownViewHolder {
        // Passing false leaves attaching the row to the RecyclerView itself.
        val binding =
            ItemScoreBreakdownBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return ScoreBreakdownViewHolder(binding)
    }

    override fun getItemCount(): Int = scoreBreakdownList.size

    override fun onBindViewHolder(
        holder: ScoreBreakdownViewHolder,
        position: Int,
    ) {
        // position runs from 0 to getItemCount() minus one, so indexing the list directly stays in
        // range.
        holder.bind(scoreBreakdownList[position])
    }
}
