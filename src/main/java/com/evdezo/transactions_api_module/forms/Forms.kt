/*
 * Builds a one-column form in a RecyclerView. form() runs the declare block on a fresh
 * FormBuilder, whose inputField and dropDown calls create models and append them, then installs a
 * FormAdapter over that list with a vertical LinearLayoutManager. Each row gets a dropdown or
 * input-field holder, is bound to its model, and then takes the model's initial text and enabled
 * flag.
 */
package com.evdezo.transactions_api_module.forms

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.forms.holders.DropdownViewHolder
import com.evdezo.transactions_api_module.forms.holders.FormViewHolder
import com.evdezo.transactions_api_module.forms.holders.InputFieldViewHolder
import com.evdezo.transactions_api_module.forms.holders.TextInputLayoutActions

/** Collects the fields that form { } declares, in order. */
class FormBuilder internal constructor() {
    /**
     * Row order follows these appends, and the adapter keeps this same list object.
     */
    internal val fields = mutableListOf<FormModel>()
}

/** Shows the declared fields in the recycler view, one row each. */
fun form(recyclerView: RecyclerView, declare: FormBuilder.() -> Unit): FormAdapter {
    val adapter = FormAdapter(FormBuilder().apply(declare).fields)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    return adapter
}

fun FormBuilder.inputField(hint: String, id: String, customizations: TextInputLayoutActions): InputFieldModel =
    InputFieldModel(hint, customizations, id).also { fields += it }

fun <T> FormBuilder.dropDown(hint: String, id: String, customizations: TextInputLayoutActions): DropdownModel<T> =
    DropdownModel<T>(hint, id, customizations).also { fields += it }

class FormAdapter internal constructor(private val fields: List<FormModel>) : RecyclerView.Adapter<FormViewHolder>() {
    override fun getItemCount() = fields.size

    /**
     * 1 marks a dropdown row and 0 anything else; onCreateViewHolder branches on the same numbers.
     */
    override fun getItemViewType(position: Int) = if (fields[position] is DropdownModel<*>) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The holders tie their subscriptions to the screen's lifecycle, so they get the activity.
        var owner: Context = parent.context
        // Unwraps until a LifecycleOwner is found, e.g. a theme wrapper around an activity yields
        // the activity; if none is found, the innermost base context goes through unchanged.
        while (owner !is LifecycleOwner && owner is ContextWrapper) owner = owner.baseContext
        return if (viewType == 1) DropdownViewHolder(owner, inflater.inflate(R.layout.form_dropdown_item, parent, false))
        else InputFieldViewHolder(owner, inflater.inflate(R.layout.form_input_field_item, parent, false))
    }

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        val model = fields[position]
        when {
            holder is DropdownViewHolder && model is DropdownModel<*> -> holder.bind(model)
            holder is InputFieldViewHolder && model is InputFieldModel -> holder.bind(model)
        }
        // Runs after bind, so every rebind replaces the field's text; with no initial value the
        // text is left alone.
        model.initialValue?.value?.let { holder.inputFieldLayout.editText?.setText(it) }
        // Set on every bind so a recycled row does not keep another field's enabled state.
        holder.inputFieldLayout.isEnabled = !model.disabled
    }
}
