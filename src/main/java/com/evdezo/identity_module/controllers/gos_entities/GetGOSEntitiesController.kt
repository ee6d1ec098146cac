/*
 * Posts an empty form to the GOS entities endpoint and hands the parsed list, or the failure
 * codes, to the view model taken from the activity. The view model is looked up when the
 * controller is built, so any screen that gets GetGOSEntitiesViewModel from the same activity
 * receives the result.
 */
package com.evdezo.identity_module.controllers.gos_entities

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evdezo.apibasemodule.APIParseHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule

/**
 * The answer reaches the activity's GetGOSEntitiesViewModel.
 */
class GetGOSEntitiesController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    /**
     * The cast throws ClassCastException when the controller is built for an activity that is not
     * a FragmentActivity.
     */
    private val getGOSEntitiesViewModel = ViewModelProviders.of(activity as FragmentActivity).get(GetGOSEntitiesViewModel::class.java)

    fun makeGOSEntitiesRequest() {
        apiHelper.postFormData(HashMap<String, Any>(), ConstantServiceURLsIdentityModule.GET_GOS_ENTITIES, 106, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String, apiCode: Int) {
        val parseHelper = APIParseHelper()
        // The answer is a bare JSON array, and each element is read as a BaseModel.
        getGOSEntitiesViewModel.setGosEntitiesMutableLiveData(parseHelper.parseBaseModelArrayList(parseHelper.parseJsonArray(response)))
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        // The error code and the api code (106) are posted separately.
        getGOSEntitiesViewModel.setFailResponseErrorCode(errorCode)
        getGOSEntitiesViewModel.setFailResponseLiveData(apiCode)
    }
}
