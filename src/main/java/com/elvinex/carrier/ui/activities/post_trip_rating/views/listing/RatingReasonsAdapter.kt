/*
 * Shows a fixed list of rating reasons in a RecyclerView, binding each one to a
 * RatingReasonsViewHolder that passes taps on to the interactor. Selection lives in each model's
 * mutable isSelected flag: toggleItemSelection flips it and redraws that row, and getSelectedItems
 * reads the flags back.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.databinding.ItemRatingReasonBinding
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionUiModel

class RatingReasonsAdapter(
    private val ratingQuestions: List<RatingQuestionUiModel>,
    private val ratingReasonsInteractor: RatingReasonsInteractor,
) : RecyclerView.Adapter<RatingReasonsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingReasonsViewHolder {
        val itemBinding = ItemRatingReasonBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RatingReasonsViewHolder(itemBinding, parent.context)
    }

    override fun onBindViewHolder(holder: RatingReasonsViewHolder, position: Int) {
        holder.bind(ratingQuestions[position], ratingReasonsInteractor)
    }

    override fun getItemCount(): Int {
        return ratingQuestions.size
    }

    fun toggleItemSelection(item: RatingQuestionUiModel) {
        item.apply {
            // The flag is flipped before indexOf, so the lookup matches the updated model by
            // data-class equality over all four fields.
            isSelected = !isSelected
            notifyItemChanged(ratingQuestions.indexOf(this))
        }
    }

    fun getSelectedItems(): List<RatingQuestionUiModel> {
        // Returns the selected items in list order, or an empty list if none are selected.
        return ratingQuestions.filter { it.isSelected }
    }
}
