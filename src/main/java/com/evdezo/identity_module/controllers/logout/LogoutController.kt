/*
 * Posts an empty form to the logout endpoint. The stored user is cleared only after the server
 * answers with success, so a failed logout leaves the local session in place.
 */
package com.evdezo.identity_module.controllers.logout

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper

class LogoutController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    private lateinit var iLogout: ILogout

    /**
     * Ends the session on the server; once it has, the user and session are forgotten here too.
     */
    fun makeLogoutRequest(iLogout: ILogout) {
        this.iLogout = iLogout
        apiHelper.postFormData(HashMap<String, Any>(), ConstantServiceURLsIdentityModule.ACCOUNTS_LOGOUT, 103, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        // The stored user is cleared before onLogoutSuccess runs.
        IdentityModulePreferenceHelper(activity, appName).putUser(null)
        iLogout.onLogoutSuccess()
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        iLogout.onLogoutFail(errorCode)
    }
}
