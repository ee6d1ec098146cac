/*
 * Holds analytics event names and helpers that send events through AnalyticsExt. The events cover
 * profile views and updates, registration steps and abandonment dialogs. Event helpers build an
 * event with eventOf from a name plus key-value pairs, where each pair becomes one property. The
 * global helpers instead call updateGlobalProperty, once for each pair. The object holds no state,
 * so the helpers can be called in any order.
 */
package com.evdezo.addcarrier.common

import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.identity_module.enums.EnumAccountStates
import kotlin.jvm.JvmStatic

object Analytics {

    const val PROFILE_CARRIER_INFO = "views personal info"
    const val PROFILE_VEHICLE_INFO = "views driving and vehicle info"
    const val PROFILE_LOAD_PREFERENCES = "views update preferences"
    const val PROFILE_DOCUMENTS = "views update required doc"

    const val SCREEN_CARRIER_INFO_UPDATE_INFO = "update personal info"
    const val SCREEN_VEHICLE_INFO_UPDATE_INFO = "update Vehicle Info"
    const val PROFILE_UPDATE_LOAD_PREFERENCES = "update preferences"
    const val PROFILE_UPDATE_DOCS = "update required doc"

    const val ProfileTimeOnUpdateCarrierInfo = "time on personal info"
    const val ProfileTimeOnVehicleInfo = "time on driving and vehicle info"
    const val ProfileTimeOnUpdatePreferences = "time on update preferences"
    const val ProfileTimeOnUpdateDocuments = "time on update required doc"

    const val CLICK_UPLOAD_DOCUMENTS = "Click on Upload Document"

    /**
     * With a non-null list, the pairs are spread as event properties. With null, only the bare
     * name is sent. An empty list takes the first branch and also yields an event with no
     * properties.
     */
    fun trackScreenView(name: String, pairs: List<Pair<String, Any>>? = null) {
        pairs?.let {
            AnalyticsExt.trackEvent(eventOf(name, *it.toTypedArray()))
        } ?: run {
            AnalyticsExt.trackEvent(eventOf(name))
        }
    }

    /**
     * Each changed field is one pair, so a list of two edits yields an event with two properties.
     */
    fun trackCarrierInfoUpdateEvent(updatedFields: List<Pair<String, String>>) {
        AnalyticsExt.trackEvent(eventOf(SCREEN_CARRIER_INFO_UPDATE_INFO, *updatedFields.toTypedArray()))
    }

    fun trackVehicleInfoUpdateEvent(updatedFields: List<Pair<String, Any>>) {
        AnalyticsExt.trackEvent(eventOf(SCREEN_VEHICLE_INFO_UPDATE_INFO, *updatedFields.toTypedArray()))
    }

    /**
     * Both lists are sent whole under "from" and "to" without diffing, so entries that did not
     * change appear in both.
     */
    fun trackUpdateLoadPreferencesEvent(oldSelectionList: List<String>, newSelectionList: List<String>, currentMode: String) {

        AnalyticsExt.trackEvent(
            eventOf(
                PROFILE_UPDATE_LOAD_PREFERENCES,
                "from" to oldSelectionList, "to" to newSelectionList, "mode" to currentMode
            )
        )
    }

    /**
     * The updated field names travel as one list-valued property, not as separate properties.
     */
    fun trackUpdateDocumentsEvent(updatedFieldsList: List<String>) {
        AnalyticsExt.trackEvent(eventOf(PROFILE_UPDATE_DOCS, "updated fields" to updatedFieldsList))
    }

    fun trackClickUploadDocuments(mode: String) {
        AnalyticsExt.trackEvent(eventOf(CLICK_UPLOAD_DOCUMENTS, "mode" to mode))
    }

    @JvmStatic
    fun trackRegisterCarrierInfo(addCarrierRequestModel: AddCarrierRequestModel) {
        val properties = mutableListOf<Pair<String, Any?>>()
        properties.add("Name" to addCarrierRequestModel.name)
        properties.add("mobile" to addCarrierRequestModel.mobile)
        addCarrierRequestModel.cityModel?.let { properties.add("city" to it.name) }
        addCarrierRequestModel.areaModel?.let { properties.add("area" to it.name) }
        properties.add("Timestamp" to UtilitiesDates.getCurrentTimestamp())
        AnalyticsExt.trackEvent(
            eventOf(
                Analytics.RegisterBasicInfo,
                *properties.toTypedArray()
            )
        )
    }

    /**
     * Closes the registration cycle, keyed by phone number, and stamps the event with the time of
     * the call.
     */
    fun trackRegisterInfoSuccessful(mobile: String) {
        AnalyticsExt.trackEvent(
            eventOf(
                Analytics.RegisterCompleteCycle,
                "Phone Number" to mobile,
                "Timestamp" to UtilitiesDates.getCurrentTimestamp()
            )
        )
    }

    /**
     * Names of the registration-flow events, from opening sign-up to completing the cycle.
     */
    const val RegisterSignUpOpenScreen = "Open Sign-Up Basic Info Screen"
    const val RegisterBasicInfo = "Validate Mobile Number"
    const val RegisterDuplicateMobileNumber = "Duplicate Mobile Number"
    const val RegisterVehiclesListOpenScreen = "Open Truck Selection"
    const val RegisterVehicleOpenScreen = "Open Sign-Up Vehicle Info Screen"
    const val RegisterDocumentsOpenScreen = "Open Upload Documents Upload Page"
    const val RegisterCompleteCycle = "Complete Register Cycle"


    /**
     * Names for the time spent on each registration screen.
     */
    const val RegisterBasicInfoTimer = "Time on Basic Info"
    const val RegisterVehiclesListTimer = "Time on Truck Selection"
    const val RegisterVehicleInfoTimer = "Time on Vehicle Info"
    const val RegisterDocumentsTimer = "Time on Upload Documents"


    /**
     * Each global updater sets a property on AnalyticsExt rather than sending an event.
     */
    fun updateGlobalVehicleType(vehicleType: String) {
        AnalyticsExt.updateGlobalProperty("Vehicle Type" to vehicleType)
    }

    fun updateGlobalCity(city: String) {
        AnalyticsExt.updateGlobalProperty("Registered City" to city)
    }

    fun updateGlobalArea(area: String) {
        AnalyticsExt.updateGlobalProperty("Registered Area" to area)
    }

    fun updateGlobalPartnerInfo(name: String, mobile: String) {
        // Partner name and mobile are set in two separate calls.
        AnalyticsExt.updateGlobalProperty("Partner Name" to name)
        AnalyticsExt.updateGlobalProperty("Partner Mobile" to mobile)
    }

    fun updateGlobalQualificationState(enumAccountStates: EnumAccountStates) {
        // Sends the enum constant's name, not a numeric value.
        AnalyticsExt.updateGlobalProperty("Qualification State" to enumAccountStates.name)
    }

    const val DISCARD_ABANDONMENT_DIALOG = "Discarded Changes"
    const val SHOW_ABANDONMENT_DIALOG = "Shown Abandonment Dialog"

    /**
     * Show and discard use different event names, so the two counts can be told apart, and both
     * events carry the originating screen.
     */
    fun trackShowAbandonmentDialog(screen: String) {
        AnalyticsExt.trackEvent(
            eventOf(
                SHOW_ABANDONMENT_DIALOG,
                "screen" to screen
            )
        )
    }

    fun trackDiscardAbandonmentDialog(screen: String) {
        AnalyticsExt.trackEvent(
            eventOf(
                DISCARD_ABANDONMENT_DIALOG,
                "screen" to screen
            )
        )
    }
}
