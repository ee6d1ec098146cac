/*
 * Draws one rating reason row: the icon text and the title are tinted accent when the item is
 * selected and grey when it is not. A click on the row container goes to the interactor.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.listing

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ItemRatingReasonBinding
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionUiModel

class RatingReasonsViewHolder(private val itemBinding: ItemRatingReasonBinding, private val context : Context) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: RatingQuestionUiModel, ratingReasonsInteractor: RatingReasonsInteractor) {
        with(itemBinding) {
            faRatingReasonIcon.text = item.icon
            tvRatingReason.text = item.title

            // Both colours are looked up on each bind. Setting the tint in both branches keeps a
            // recycled row from showing the previous item's colour.
            val colorAccent = ContextCompat.getColor(itemView.context, R.color.colorAccent)
            val greyTextColor = ContextCompat.getColor(itemView.context, R.color.grey_51)

            if (item.isSelected) {
                faRatingReasonIcon.setTextColor(colorAccent)
                tvRatingReason.setTextColor(colorAccent)
            } else {
                faRatingReasonIcon.setTextColor(greyTextColor)
                tvRatingReason.setTextColor(greyTextColor)
            }

            // The listener is replaced on each bind, so a recycled row reports its current item.
            containerRatingReason.setOnClickListener {
                ratingReasonsInteractor.onRatingReasonClicked(item)
            }
        }
    }
}
