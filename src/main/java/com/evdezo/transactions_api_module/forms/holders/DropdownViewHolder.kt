/*
 * Binds a dropdown form field to its model. Each data source emission rebuilds the adapter from
 * item labels and may preselect an item, while item clicks are mapped back to items and pushed
 * into the model's selection subject. View state emissions set the error text and disable the
 * field while loading, and every subscription goes into the shared disposable.
 */
package com.evdezo.transactions_api_module.forms.holders

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.jakewharton.rxbinding2.widget.AdapterViewItemClickEvent
import com.jakewharton.rxbinding2.widget.RxAutoCompleteTextView
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.forms.DropdownModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

class DropdownViewHolder(val context: Context, itemView: View) :
    FormViewHolder(context, itemView) {

    /**
     * Null when the layout's edit text is not an AutoCompleteTextView; the !! in the selection
     * wiring then throws.
     */
    private val autoCompleteTextView =
        inputFieldLayout.editText as? AutoCompleteTextView

    override fun renderViewState(viewState: BehaviorSubject<FormViewState>) {
        compositeDisposable.add(viewState
            .subscribe { state ->
                state.error?.let { inputFieldLayout.error = context.getString(it) }
                // Checked after the error, so a valid state clears an error set by the same state.
                if (state.isValid) {
                    inputFieldLayout.error = null
                }
                autoCompleteTextView?.isEnabled = !state.isLoading
            })
    }

    /**
     * withLatestFrom drops clicks that arrive before any data source emission. The click position
     * can index the list because the adapter is built from that list in the same order.
     */
    private fun <T> attachSelectionsObservables(
        payload: BehaviorSubject<DropdownModel.DataSource<T>>,
        toStringMapper: (T) -> String,
        selectionSubject: BehaviorSubject<T>
    ): Observable<T> {
        // Each click is mapped to the item at its position in the latest data source
        val clicks = RxAutoCompleteTextView.itemClickEvents(autoCompleteTextView!!)
            .withLatestFrom(
                payload.map { it.dataSource },
                BiFunction<AdapterViewItemClickEvent, List<T>, T> { clickEvent, dataList ->
                    dataList[clickEvent.position()]!!
                })
        compositeDisposable.add(
            payload
                .subscribe { source ->
                    val list = source.dataSource.map { item -> toStringMapper(item) }
                    val adapter = ArrayAdapter(context, R.layout.dropdown_list_item, list)
                    autoCompleteTextView.setAdapter(adapter)
                    source.setSelection?.let {
                        // Passing false sets the text without filtering, and the preset item is
                        // reported as the selection.
                        autoCompleteTextView.setText(toStringMapper(it), false)
                        selectionSubject.onNext(it)
                    }
                })
        return clicks
    }

    fun <T> bind(model: DropdownModel<T>) {
        compositeDisposable.add(attachSelectionsObservables(
            model.sourceSubject,
            model.toStringMapper,
            model.selectionSubject
        )
            .subscribe({ model.selectionSubject.onNext(it) }, { model.selectionSubject.onError(it) }))
        bindViewState(model.viewStateSubject)
        customizations(model.customizations)
        // Runs after the model's customizations, so this hint overrides any hint they set.
        customizations { hint = model.hint }
    }

}
