package com.evdezo.base_module.utilities.utilities_helper

import androidx.annotation.StringRes

/**
 * Checks a text against rules added through [Builder], in the order they were added. The first
 * rule that fails gives the result, with that rule's error message.
 */
class TextValidator private constructor(private val rules: List<(String) -> TextValidationResult?>) {

    /**
     * [extraValidators] run first: a caller's own rule (such as "no spaces") reports its own
     * message before the general rules.
     */
    fun validateText(
        text: String,
        extraValidators: List<() -> TextValidationResult?> = emptyList()
    ): TextValidationResult {
        extraValidators.forEach { validator -> validator()?.let { if (!it.isValid) return it } }
        rules.forEach { rule -> rule(text)?.let { return it } }
        return TextValidationResult(true, null)
    }

    class TextValidationResult(val isValid: Boolean, @StringRes val error: Int?)

    class Builder {
        private val rules = mutableListOf<(String) -> TextValidationResult?>()

        private fun addRule(@StringRes error: Int, fails: (String) -> Boolean) = apply {
            rules += { text -> if (fails(text)) TextValidationResult(false, error) else null }
        }

        fun addEmptyValidation(shouldValidate: Boolean, @StringRes error: Int) =
            if (shouldValidate) addRule(error) { it.isEmpty() } else this

        fun addRegexValidation(regex: String, @StringRes error: Int) =
            addRule(error) { !Regex(regex).matches(it) }

        fun addMinLengthValidation(min: Int, @StringRes error: Int) = addRule(error) { it.length < min }

        fun addMaxLengthValidation(max: Int, @StringRes error: Int) = addRule(error) { it.length > max }

        fun build() = TextValidator(rules.toList())
    }
}
