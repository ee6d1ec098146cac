/*
 * Shows a fixed list of score tips in a RecyclerView, one row per model. Each holder inflates its
 * own item binding. Binding a row resolves the model's icon, title and description resource IDs
 * through the row view's resources.
 */
package com.evdezo.scoring.scoring_dashboard.ui.score_tips

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.scoring.databinding.ItemScoreTipsBinding

class ScoreTipsAdapter(val context: Context, private val scoreTipsList: List<ScoreTipsUIModel>) :
    RecyclerView.Adapter<ScoreTipsAdapter.ScoreTipsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreTipsViewHolder {
        val binding =
            ItemScoreTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScoreTipsViewHolder(binding)
    }

    override fun getItemCount() = scoreTipsList.size

    override fun onBindViewHolder(holder: ScoreTipsViewHolder, position: Int) {
        // Positions map straight onto list indexes, and the adapter itself never changes the list.
        holder.bind(scoreTipsList[position])
    }

    inner class ScoreTipsViewHolder(private val binding: ItemScoreTipsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(scoreTipsUIModel: ScoreTipsUIModel) {
            // Scopes to itemView so resources come from the row view's context.
            with(itemView) {
                binding.ivIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        scoreTipsUIModel.icon,
                        null
                    )
                )
                // getText keeps any styling in the string resource, unlike getString.
                binding.tvTitle.text = resources.getText(scoreTipsUIModel.title)
                binding.tvDescription.text = resources.getText(scoreTipsUIModel.description)
            }
        }
    }
}
