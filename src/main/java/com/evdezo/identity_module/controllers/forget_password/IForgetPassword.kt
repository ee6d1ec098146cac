/*
 * The forget-password callback, which receives the server's error code on failure.
 */
package com.evdezo.identity_module.controllers.forget_password

interface IForgetPassword {
    fun forgetPasswordSuccess()

    fun forgetPasswordFailed(errorCode: Int)
}
