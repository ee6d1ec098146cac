/*
 * The logout callback, which receives the server's error code on failure.
 */
package com.evdezo.identity_module.controllers.logout

interface ILogout {
    fun onLogoutSuccess()

    fun onLogoutFail(errorCode: Int)
}
