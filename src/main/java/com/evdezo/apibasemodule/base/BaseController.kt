package com.evdezo.apibasemodule.base

import android.app.Activity
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

/**
 * Base of a module's request controllers: an APIHelper and the preferences of the app named by
 * appName, both bound to the activity that asked.
 */
abstract class BaseController(protected val activity: Activity, protected val appName: String) {
    protected val apiHelper = APIHelper(activity, appName)
    protected val preferenceHelper = BaseModelPreferenceHelper(activity, appName)
}
