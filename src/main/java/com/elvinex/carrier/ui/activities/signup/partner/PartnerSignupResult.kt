/*
 * Models the outcome of partner signup: success, or an error carrying an optional string resource
 * id for its message.
 */
package com.elvinex.carrier.ui.activities.signup.partner

import com.elvinex.carrier.R

sealed class PartnerSignupResult {

    object Success : PartnerSignupResult()

    sealed class Error(val error: Int? = null) : PartnerSignupResult() {
        object Conflict : Error(R.string.error_conflict_mobile)
        object Unknown : Error(R.string.something_went_wrong)
        object NoInternet : Error()
    }
}
