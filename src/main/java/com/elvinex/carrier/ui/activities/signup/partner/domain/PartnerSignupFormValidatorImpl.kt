/*
 * Implements the signup checks: name and company must not be blank, and the password must also be
 * 6 to 30 characters long.
 */
package com.elvinex.carrier.ui.activities.signup.partner.domain

import com.elvinex.carrier.R
import com.elvinex.carrier.ui.activities.signup.partner.presentation.state.Field
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText

class PartnerSignupFormValidatorImpl : PartnerSignupFormValidator {
    override suspend fun validateName(input: String): Int? {
        return if (input.isEmpty() || input.isBlank()) R.string.required_field else null
    }

    override suspend fun validatePassword(input: String): Int? {
        return if (input.isEmpty() || input.isBlank())
            R.string.required_field
        else
            if ((!UtilitiesText.isValidRegex(
                    input,
                    "^.{6,30}\$"
                ))
            ) R.string.error_wrong_password else null
    }

    override suspend fun validateCompany(input: String): Int? {
        return if (input.isEmpty() || input.isBlank()) R.string.required_field else null
    }

    /**
     * True only if every field has a non-empty value and no error; an empty list yields true.
     */
    override suspend fun isComplete(fields: List<Field>): Boolean = fields.all { it.value.isNullOrEmpty().not() && it.error == null }
}
