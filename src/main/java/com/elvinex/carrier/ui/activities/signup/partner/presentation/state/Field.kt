/*
 * Holds one form input value with an optional string-resource error id.
 */
package com.elvinex.carrier.ui.activities.signup.partner.presentation.state

import androidx.annotation.StringRes

data class Field(
        val value: String?,
        @StringRes
        val error: Int? = null)
