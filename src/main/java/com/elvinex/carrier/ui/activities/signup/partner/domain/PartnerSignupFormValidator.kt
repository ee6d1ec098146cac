/*
 * Suspend checks for partner signup input: each field check returns an error string resource id,
 * or null if valid; isComplete judges the whole form.
 */
package com.elvinex.carrier.ui.activities.signup.partner.domain

import com.elvinex.carrier.ui.activities.signup.partner.presentation.state.Field

interface PartnerSignupFormValidator {
    suspend fun validateName(input: String): Int?
    suspend fun validatePassword(input: String): Int?
    suspend fun validateCompany(input: String): Int?
    suspend fun isComplete(fields: List<Field>): Boolean
}
