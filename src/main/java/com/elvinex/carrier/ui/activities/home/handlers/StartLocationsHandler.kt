/*
 * Decides whether an address time is recent enough to start location services automatically. It
 * compares the minutes from that time to now against a threshold read once from Firebase Remote
 * Config and cached in this object.
 */
package com.elvinex.carrier.ui.activities.home.handlers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elvinex.carrier.utilities.helper.LogHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import java.util.Date

object StartLocationsHandler {

    @JvmStatic
    fun isLessThanRemoteConfigDuration(addressDateTime: String): Boolean {
        val addressDate = UtilitiesDates.convertStringToDefaultDate(addressDateTime)
        val minutesDifference = UtilitiesDates.getDifferenceBetweenTwoDates(addressDate, Date())
        LogHelper.info(
            "Automatic Start Service",
            "Location Service automatically started with duration $minutesDifference minutes"
        )
        // The check is inclusive, so a difference equal to the threshold still passes.
        return minutesDifference <= remoteTime
    }

    private const val RemoteTimeToStartLocation = "time_to_start_locations_services"

    // Cached remote config value; -1 means it has not been read yet
    private var remoteTime = -1
        get() {
            if (field == -1) {
                val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                firebaseRemoteConfig.fetchAndActivate()
                // The Long is narrowed to Int and kept, so later reads skip Remote Config unless
                // the stored value is -1.
                field = firebaseRemoteConfig.getLong(RemoteTimeToStartLocation).toInt()
            }
            return field
        }
}
