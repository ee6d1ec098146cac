/*
 * Shows persona questions in a RecyclerView and reports taps as list indexes. submitData replaces
 * the contents of the adapter's mutable list. Each row's holder writes the title, description and
 * selection state from its PersonaQuestion, and on tap it passes its bound position to the
 * callback given at construction.
 */
package com.elvinex.carrier.ui.activities.login.persona.presentation

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.ItemPersonaQuestionBinding
import com.elvinex.carrier.ui.activities.login.persona.domain.PersonaQuestion

class PersonaQuestionAdapter(
    private val data: MutableList<PersonaQuestion>,
    private val onSelectedListener: (Int) -> Unit
) :
    RecyclerView.Adapter<PersonaQuestionAdapter.PersonaQuestionViewHolder>() {

    fun submitData(updatedData: List<PersonaQuestion>) {
        data.clear()
        data.addAll(updatedData)
        // Rebinds every row, so both the newly and previously selected items show their new
        // isSelected flags.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonaQuestionViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_persona_question, parent, false)

        return PersonaQuestionViewHolder(view, onSelectedListener)
    }

    override fun onBindViewHolder(holder: PersonaQuestionViewHolder, position: Int) {
        // The position is also the item's index in data, and the holder passes it to the listener
        // on a tap.
        holder.bindTo(data[position], position)
    }

    override fun getItemCount(): Int = data.size

    class PersonaQuestionViewHolder(
        itemView: View,
        private val onSelectedListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemPersonaQuestionBinding.bind(itemView)

        fun bindTo(personaQuestion: PersonaQuestion, index: Int) {
            val resources = itemView.resources
            setContent(personaQuestion, resources)
            setSelectionVisuals(personaQuestion.isSelected)
            // The listener is set again on every bind, so a recycled holder reports the index of
            // the item it currently shows.
            binding.root.setOnClickListener {
                onSelectedListener(index)
            }
        }

        private fun setContent(personaQuestion: PersonaQuestion, resource: Resources) {
            binding.tvPersonaTitle.text = resource.getString(personaQuestion.title)
            binding.tvPersonaDescription.text = resource.getString(personaQuestion.description)
            // The checked state follows isSelected, as do the selected flags that
            // setSelectionVisuals sets.
            binding.root.isChecked = personaQuestion.isSelected
        }

        private fun setSelectionVisuals(isSelected: Boolean) {
            binding.root.isSelected = isSelected
            binding.tvPersonaTitle.isSelected = isSelected
        }
    }
}
