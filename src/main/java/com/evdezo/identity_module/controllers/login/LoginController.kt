/*
 * Sends the login form and, once the answer arrives, decides whether the account may use this app.
 * The role and entity filters are stored before sending, because onSuccess runs later through the
 * API helper and reads them. An allowed user is written to preferences before onLoginSuccess is
 * called.
 */
package com.evdezo.identity_module.controllers.login

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper
import com.evdezo.identity_module.model.LoginRequestModel

class LoginController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    private lateinit var iLoginModule: ILoginModule
    private lateinit var roleKeys: List<String>
    /**
     * Null means no entity filter.
     */
    private var entityKeys: List<String>? = null

    /**
     * A user with none of roleKeys (or, when entityKeys is given, none in those entities) reaches
     * onDifferentRole and is not signed in; any other user is kept signed in.
     */
    fun makeLoginRequest(request: LoginRequestModel, roleKeys: List<String>, entityKeys: List<String>?, iLoginModule: ILoginModule) {
        this.iLoginModule = iLoginModule
        this.roleKeys = roleKeys
        this.entityKeys = entityKeys
        val dataMap = hashMapOf<String, Any?>(
            "mobile" to request.mobile, "password" to request.password, "otp" to request.otp,
            "appVersion" to request.appVersion, "platform" to request.platform,
            "platformVersion" to request.platformVersion, "deviceToken" to request.deviceToken
        )
        apiHelper.postFormData(dataMap, ConstantServiceURLsIdentityModule.ACCOUNTS_LOGIN, 101, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String, apiCode: Int) {
        val parseHelper = LoginParseHelper()
        val json = parseHelper.parseJsonObject(response)
        val user = parseHelper.parseLogin(json)
        // A role passes when any of its role keys is in roleKeys and, when entityKeys is not null,
        // its entityKey is among them; a null entityKeys makes the comparison null != false, which
        // is true. For example, with roleKeys [driver], entityKeys [e1] and roles [{e2,[driver]},
        // {e1,[driver]}], the first role fails on its entity and the second passes, so the user is
        // allowed. A user with no roles is never allowed.
        val allowed = user.rolesArrayList.any { role ->
            role.roleKeysArrayList.any { it in roleKeys } && entityKeys?.contains(role.entityKey) != false
        }
        if (allowed) {
            IdentityModulePreferenceHelper(activity, appName).putUser(user)
            iLoginModule.onLoginSuccess(user, parseHelper.parseTermsAgreed(json))
        } else {
            // Nothing is stored for this user, so any user stored earlier stays.
            iLoginModule.onDifferentRole(user)
        }
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        iLoginModule.onLoginFail(errorCode)
    }
}
