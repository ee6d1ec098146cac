/*
 * The terms-update callback: it gets the api code on success and the error code on failure.
 */
package com.evdezo.identity_module.controllers.terms_and_condition

interface IUpdateTermsAndCondition {
    fun onUpdateTermsAndConditionSuccess(apiCode: Int)

    fun onUpdateTermsAndConditionFailed(errorCode: Int)
}
