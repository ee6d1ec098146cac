/*
 * Field state to render: validity, an optional error string resource, and loading.
 */
package com.evdezo.transactions_api_module.forms.holders

import androidx.annotation.StringRes

data class FormViewState(
    val isValid: Boolean = false,
    @StringRes
    val error: Int? = null,
    val isLoading: Boolean = false
)
