/*
 * Binds a text form field: typed text flows into the model's text subject, and view state
 * emissions set or clear the error text.
 */
package com.evdezo.transactions_api_module.forms.holders

import android.content.Context
import android.view.View

import com.jakewharton.rxbinding2.widget.RxTextView
import com.evdezo.transactions_api_module.forms.InputFieldModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class InputFieldViewHolder(private val context: Context, itemView: View) :
    FormViewHolder(context, itemView) {

    private var textChangesDisposable: Disposable? = null

    /**
     * Skipping the initial value means binding does not emit the field's current text; only later
     * edits flow out.
     */
    override fun textChanges(): Observable<String> =
        RxTextView.textChanges(inputFieldLayout.editText!!)
            .skipInitialValue()
            .map { it.toString() }

    override fun renderViewState(viewState: BehaviorSubject<FormViewState>) {
        compositeDisposable.add(viewState
            .subscribe { state ->
                state.error?.let { inputFieldLayout.error = context.getString(it) }
                if (state.isValid) {
                    inputFieldLayout.error = null
                }
            })
    }

    fun bind(model: InputFieldModel) {
        // Drops the previous model's text subscription so a rebound holder feeds only the current
        // model.
        textChangesDisposable?.dispose()
        textChangesDisposable = textChanges()
            .subscribe(model.textChangesSubject::onNext, model.textChangesSubject::onError)
        bindViewState(model.viewStateSubject)
        customizations(model.customizations)
        // Set after the model's customizations, so it overrides their hint.
        customizations { hint = model.hint }
    }

}
