package com.evdezo.transactions_api_module.forms

import com.evdezo.transactions_api_module.forms.holders.FormViewState
import com.evdezo.transactions_api_module.forms.holders.TextInputLayoutActions
import com.evdezo.transactions_api_module.ui.paymentmethods.form.Optional
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * One field of a form: its validation state, and the first text and enabled state that the form's
 * adapter gives its view when it binds it.
 */
open class FormModel(open val id: String) {
    val viewStateSubject: BehaviorSubject<FormViewState> = BehaviorSubject.create()
    var initialValue: Optional<String>? = null
    var disabled = false

    fun setViewState(state: FormViewState) = viewStateSubject.onNext(state)

    @JvmName("customize")
    fun setCustomizations(customize: (FormModel) -> Unit) = customize(this)
}

/** A field choosing one of a list of items. */
class DropdownModel<T>(
    val hint: String,
    override val id: String,
    var customizations: TextInputLayoutActions = {}
) : FormModel(id) {
    /** The items, and the one to show chosen. */
    data class DataSource<T>(val dataSource: List<T>, val setSelection: T? = null)

    val sourceSubject: BehaviorSubject<DataSource<T>> = BehaviorSubject.create()
    val selectionSubject: BehaviorSubject<T> = BehaviorSubject.create()
    val selections: Observable<T> = selectionSubject
    var toStringMapper: (T) -> String = { it.toString() }

    var dataSource: DataSource<T>
        get() = sourceSubject.value ?: DataSource(emptyList())
        set(value) = sourceSubject.onNext(value)
}
