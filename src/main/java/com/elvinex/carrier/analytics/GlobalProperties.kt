/*
 * Sets named global analytics properties through updateGlobalProperty, one fixed key for each
 * piece of carrier or session data. Each method only writes its value under that key and keeps no
 * state of its own. The partner-info method makes two separate calls, one for the name and one for
 * the mobile.
 */
package com.elvinex.carrier.analytics

import com.evdezo.analytics.updateGlobalProperty
import com.evdezo.identity_module.enums.EnumAccountStates
import kotlin.jvm.JvmStatic

object GlobalProperties {

    fun updateGlobalVehicleType(vehicleType: String) {
        updateGlobalProperty("Vehicle Type" to vehicleType)
    }

    fun updateGlobalCity(city: String) {
        updateGlobalProperty("Registered City" to city)
    }

    fun updateGlobalArea(area: String) {
        updateGlobalProperty("Registered Area" to area)
    }

    fun updateGlobalPartnerInfo(name: String, mobile: String) {
        // The name is written before the mobile, in two separate updates.
        updateGlobalProperty("Partner Name" to name)
        updateGlobalProperty("Partner Mobile" to mobile)
    }

    fun updateGlobalQualificationState(enumAccountStates: EnumAccountStates) {
        // The account state is stored by its enum name.
        updateGlobalProperty("Qualification State" to enumAccountStates.name)
    }

    @JvmStatic
    fun updateGlobalLanguage(language: String) {
        updateGlobalProperty("language" to language)
    }
}
