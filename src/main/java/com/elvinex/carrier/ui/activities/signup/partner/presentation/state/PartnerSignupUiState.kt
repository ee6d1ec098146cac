/*
 * Gathers the partner signup screen's observable state: one flow for each form field, plus flows
 * for validity, loading and the result.
 */
package com.elvinex.carrier.ui.activities.signup.partner.presentation.state

import com.elvinex.carrier.ui.activities.signup.partner.PartnerSignupResult

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

data class PartnerSignupUiState(
        private val mobileValue: String,
        val mobile: MutableStateFlow<Field> = MutableStateFlow(Field(mobileValue)),
        val name: MutableStateFlow<Field> = MutableStateFlow(Field(null)),
        val password: MutableStateFlow<Field> = MutableStateFlow(Field(null)),
        val company: MutableStateFlow<Field> = MutableStateFlow(Field(null)),
        val isCompleteAndValid: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val loading: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val result: MutableSharedFlow<PartnerSignupResult> = MutableSharedFlow(
                replay = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
)
