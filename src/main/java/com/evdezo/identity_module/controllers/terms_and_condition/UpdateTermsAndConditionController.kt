/*
 * Posts the stored account key as form data to the terms endpoint and reports the outcome to a
 * listener. The controller passes itself as the ViewAPIHelper callback.
 * makeUpdateTermsAndConditionRequest must store the listener before any callback fires.
 */
package com.evdezo.identity_module.controllers.terms_and_condition

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import java.util.HashMap

class UpdateTermsAndConditionController(activity: Activity, appName: String) :
    BaseController(activity, appName), ViewAPIHelper {
    /**
     * This is lateinit, so a callback that arrives before any request has been made throws on this
     * field.
     */
    private lateinit var iUpdateTermsAndCondition: IUpdateTermsAndCondition
    fun makeUpdateTermsAndConditionRequest(iUpdateTermsAndCondition: IUpdateTermsAndCondition) {
        this.iUpdateTermsAndCondition = iUpdateTermsAndCondition
        val hashMap: HashMap<String, Any> = HashMap()
        val accountKey: String = preferenceHelper.baseAuthorization.accountKey
        hashMap["accountKey"] = accountKey
        apiHelper.postFormData(
            hashMap,
            "https://accounts.sample-host.example/api/terms/AddAccountTerm",
            111,
            this as ViewAPIHelper
        )
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        // Code 111 tags this request, and callbacks with other codes are ignored. The listener
        // receives the code, not the response body.
        if (apiCode == 111) {
            iUpdateTermsAndCondition.onUpdateTermsAndConditionSuccess(apiCode)
        }
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        if (apiCode == 111) {
            iUpdateTermsAndCondition.onUpdateTermsAndConditionFailed(errorCode)
        }
    }
}
