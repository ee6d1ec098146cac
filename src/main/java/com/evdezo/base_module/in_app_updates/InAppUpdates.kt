/*
 * Offers a flexible Play in-app update and logs related events to Mixpanel. initInAppUpdates
 * creates the update manager, asynchronously checks for an allowed flexible update and starts its
 * flow, then registers an install listener built at construction. onDestroy unregisters that
 * listener. initInAppUpdates must run before onDestroy, because the manager is only assigned
 * there.
 */
package com.evdezo.base_module.in_app_updates

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper

data class InAppUpdates(private val activity: Activity, private val mixPanelToken: String) {

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Once this is true the listener logs nothing more, so the dialog-view event is sent at most
     * once per instance.
     */
    private var isUpdateButtonClickLogged = false
    private val mixpanelAPI = MixpanelAPI.getInstance(activity, mixPanelToken)
    private var installStateUpdatedListener : InstallStateUpdatedListener? = null

    init {
        installStateUpdatedListener = InstallStateUpdatedListener { installState ->
                if (!isUpdateButtonClickLogged) {
                    // Only a PENDING install status triggers the log. Other statuses are ignored.
                    if (installState.installStatus() == InstallStatus.PENDING) {
                        MixPanelLogHelper.mixPanelEvents(
                            mixpanelAPI,
                            "View In-App Updates Dialog"
                        )
                        isUpdateButtonClickLogged = true
                    }
                }
            }
    }

    fun initInAppUpdates() {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener {
            // The flow starts only when an update is available and the flexible type is permitted.
            // Otherwise nothing is started or logged.
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                appUpdateManager.startUpdateFlow(it, activity, AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
                // Logged right after the flow is requested, not in response to anything the user
                // does.
                MixPanelLogHelper.mixPanelEvents(mixpanelAPI, "Click on Update App from dialog")
            }
        }

        // Registered synchronously, while the info request's success callback runs asynchronously
        // later.
        installStateUpdatedListener?.let {
            appUpdateManager.registerListener(it)
        }
    }

    /**
     * Calling this before initInAppUpdates throws, because the lateinit appUpdateManager is still
     * unassigned.
     */
    fun onDestroy() {
        // Unregister InstallStateUpdatedListener
        installStateUpdatedListener?.let { appUpdateManager.unregisterListener(it) }
    }
}
