/*
 * Sends the token and device token as form data to the token-validation URL. The listener passed
 * with the request then receives either the parsed terms-agreed flag or the error code. The
 * listener is replaced on each request, so callbacks go to the most recent caller.
 * makeValidateTokenRequest must run before either callback, since it sets the lateinit listener
 * they use.
 */
package com.evdezo.identity_module.controllers.validate_token

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule
import com.evdezo.identity_module.controllers.login.LoginParseHelper

class ValidateTokenController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    private lateinit var iValidateToken: IValidateToken

    /**
     * Asks whether the stored session still holds; a success tells whether its account has agreed
     * to the terms.
     */
    fun makeValidateTokenRequest(token: String?, deviceToken: String?, iValidateToken: IValidateToken) {
        this.iValidateToken = iValidateToken
        val dataMap = hashMapOf<String, Any?>("token" to token, "deviceToken" to deviceToken)
        // The request is tagged with api code 102, which the callbacks receive as apiCode and do
        // not read.
        apiHelper.postFormData(dataMap, ConstantServiceURLsIdentityModule.ACCOUNTS_VALIDATE_TOKEN, 102, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String, apiCode: Int) {
        val parseHelper = LoginParseHelper()
        // The response is parsed into a JSON object and the terms-agreed flag is read from it;
        // that nullable flag is forwarded as parsed.
        iValidateToken.onValidateTokenSuccess(parseHelper.parseTermsAgreed(parseHelper.parseJsonObject(response)))
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        iValidateToken.onValidateTokenFailed(errorCode)
    }
}
