/*
 * Holds the immutable screen state for the payment-method form. Each result copies it, and it is
 * compared by data-class equality.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.form

import com.evdezo.transactions_api_module.forms.holders.FormViewState
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel

/**
 * Defaults form the initial state. fieldsViewStates keeps only one field's pair, so each
 * validation replaces the previous field's entry.
 */
data class FormPaymentViewStates(
    val isLoading: Boolean = false,
    val isSubmitted: Boolean = false,
    val message: Int = -1,
    val error: Throwable? = null,
    val isDefaultEnabled: Boolean = true,
    val isDefaultChecked: Boolean = false,
    val fieldsViewStates: Pair<FormViewState, FieldId> = Pair(FormViewState(), FieldId.HolderName),
    val banksList: List<StaticModel> = emptyList(),
    val bankFieldViewState: FormViewState = FormViewState()
)
