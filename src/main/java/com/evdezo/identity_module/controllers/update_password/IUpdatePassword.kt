package com.evdezo.identity_module.controllers.update_password

interface IUpdatePassword {
    fun onUpdatePasswordSuccess()

    /**
     * 401: the current password was wrong.
     */
    fun onUpdatePasswordFailed(errorCode: Int)
}
