/*
 * Declares callbacks through which the host activity starts and stops the regular and frequent
 * tracking services, shows the GPS dialog and handles a resolvable GPS failure.
 */
package com.elvinex.carrier.view

import com.google.android.gms.common.api.ResolvableApiException

interface GPSTrackingListener {
    fun startTrackingServiceInActivity()
    fun stopTrackingServiceInActivity()
    fun startFrequentTrackingServiceInActivity()
    fun stopFrequentTrackingServiceInActivity()
    fun showGPSDialogInActivity()
    fun handleOnGPSTaskFailureInActivity(resolvableApiException: ResolvableApiException)
}
