package com.evdezo.identity_module.controllers.validate_token

interface IValidateToken {
    /**
     * userToken: whether the token's account has agreed to the terms.
     */
    fun onValidateTokenSuccess(userToken: Boolean?)

    fun onValidateTokenFailed(error: Int)
}
