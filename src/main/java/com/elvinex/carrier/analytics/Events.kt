/*
 * Builds analytics events and hands each one to trackEvent. Every method creates an event with
 * eventOf, giving it a fixed event name and string-keyed property pairs taken from its arguments.
 * Some methods build a mutable property list first and add an entry only when its input is
 * non-null, so the same event can carry different sets of keys. The one piece of shared state is
 * tripStatusUpdateActionMaker, which trackTripStatus reads at the moment it runs. The methods
 * marked @JvmStatic can also be called from Java as static methods on Events.
 */
package com.elvinex.carrier.analytics

import com.evdezo.analytics.trackEvent
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.utils.appendJobDetails
import java.util.Date
import kotlin.jvm.JvmStatic

object Events {

    /**
     * A null pairs list sends the event with its name only. Otherwise the list is spread into
     * eventOf's varargs, so an empty list also gives a name-only event.
     */
    fun trackScreenView(name: String, pairs: List<Pair<String, Any?>>? = null) {
        pairs?.run {
            trackEvent(eventOf(name, *pairs.toTypedArray()))
        } ?: trackEvent(eventOf(name))
    }

    /**
     * Each pair becomes one property, in list order, and keys are passed on unchanged even if they
     * repeat.
     */
    fun trackCarrierInfoUpdateEvent(updatedFields: List<Pair<String, String>>) {
        trackEvent(eventOf("update personal info", *updatedFields.toTypedArray()))
    }

    @JvmStatic
    fun trackDashboardDateRangeChange(mobile: String, datesList: ArrayList<Date>) {
        // first() and last() throw NoSuchElementException on an empty list. A one-element list
        // sends the same Date as both "from" and "to". The Date objects are passed as they are,
        // without formatting.
        trackEvent(
            eventOf(
                "Click on View Date Change",
                "Phone Number" to mobile,
                "from" to datesList.first(),
                "to" to datesList.last()
            )
        )
    }

    fun trackVehicleInfoUpdateEvent(updatedFields: List<Pair<String, String>>) {
        trackEvent(eventOf("update Vehicle Info", *updatedFields.toTypedArray()))
    }

    fun trackUpdateLoadPreferencesEvent(oldSelectionList: List<String>, newSelectionList: List<String>, currentMode: String) {
        // The selection lists themselves are the property values, not joined strings.
        trackEvent(eventOf("update preferences", "from" to oldSelectionList, "to" to newSelectionList, "mode" to currentMode))
    }

    fun trackUpdateDocumentsEvent(updatedFieldsList: List<String>) {
        trackEvent(eventOf("update required doc", "updated fields" to updatedFieldsList))
    }

    @JvmStatic
    fun trackUpdateLanguageEvent(
        oldLocale: String,
        newLocale: String,
        screenMode: String
    ) {
        // The locale strings are sent exactly as given, in the same from/to/mode shape as the
        // preferences event.
        trackEvent(eventOf("update language", "from" to oldLocale, "to" to newLocale, "mode" to screenMode))

    }

    fun trackClickUploadDocuments(mode: String) {
        trackEvent(eventOf("Click on Upload Document", "mode" to mode))
    }

    @JvmStatic
    fun trackResendOTP(trialCount: Int, phoneNumber: String) {
        trackEvent(eventOf("clicked on re-send otp", "Trial" to trialCount, "Phone Number" to phoneNumber))
    }

    @JvmStatic
    fun callSupport(isOTPValidation: Boolean) {
        // A true flag labels the screen "log in" and false labels it "Load Details", so no other
        // screen name can be reported.
        trackEvent(eventOf("Call support", "Screen" to if (isOTPValidation) "log in" else "Load Details"))
    }

    @JvmStatic
    fun continueToOTP(enumCountry: EnumCountry, phoneNumber: String) {
        // The country is reported through the enum's value property, while trackTripStatus uses
        // the same field for its "Country" key.
        trackEvent(eventOf("Continue to OTP", "country" to enumCountry.value, "Phone Number" to phoneNumber))
    }

    @JvmStatic
    fun otpVerificationFailed(
        isAutoDetected: Boolean,
        phoneNumber: String,
        trialCount: Int,
        otpStatus: String
    ) {
        // The "Trial", "Phone Number" and "OTP Auto Detected" keys are the same strings used by
        // otpVerificationSuccess, and this event adds "OTP Status" in place of time and login
        // type.
        trackEvent(
            eventOf(
                "Failed otp verification",
                "Trial" to trialCount,
                "Phone Number" to phoneNumber,
                "OTP Auto Detected" to isAutoDetected,
                "OTP Status" to otpStatus
            )
        )
    }

    @JvmStatic
    fun otpVerificationSuccess(
        isAutoDetected: Boolean,
        phoneNumber: String,
        trialCount: Int,
        timeTaken: String,
        loginType: String
    ) {
        trackEvent(
            eventOf(
                "Successful otp verification",
                "Trial" to trialCount,
                "Phone Number" to phoneNumber,
                "OTP Auto Detected" to isAutoDetected,
                "Time Taken" to timeTaken,
                "Login Type" to loginType
            )
        )
    }

    @JvmStatic
    fun submitOTP(isAutoDetected: Boolean) {
        trackEvent(eventOf("Submit OTP", "OTP Auto Detected" to isAutoDetected))
    }

    @JvmStatic
    fun signInOTP() {
        trackEvent(eventOf("Sign-in OTP"))
    }

    @JvmStatic
    fun signUPOTP() {
        trackEvent(eventOf("Sign-up OTP"))
    }

    /**
     * Expression-bodied helpers like this one return whatever trackEvent returns.
     */
    fun bid(biddingPriceType: String, biddingPrice: Int) =
        trackEvent(eventOf("Bid On Load", "Bidding price type" to biddingPriceType, "Bidding price" to biddingPrice))

    fun trackNearbyEmptyStateClickMarketplace() =
        trackEvent(eventOf("Click on go to Marketplace"))

    fun trackZeroNearbyLoads() =
        trackEvent(eventOf("Zero nearby loads"))

    fun trackViewNearbyLoads(count: Int) =
        trackEvent(eventOf("view location Marketplace", "number of suggested nearby loads" to count))

    /**
     * The distance is sent as text with a "km" suffix, so 12 becomes "12km" rather than a number.
     * The count is sent as an Int and the index exactly as passed.
     */
    fun trackNearbyLoadClick(
        pickupCity: String,
        pickupDate: String,
        count: Int,
        index: Int,
        distanceInKM: Int
    ) = trackEvent(eventOf("Click on suggested load card", "pickup city" to pickupCity, "Pickup date" to pickupDate, "number of suggested nearby loads" to count, "load index" to index, "distance" to "${distanceInKM}km"))

    @JvmStatic
    fun trackViewRequestedLoad(accountKey: String, bidStatus: String, key: String) =
        trackEvent(eventOf("Views requested load", "Account Key" to accountKey, "request status" to bidStatus, "shipment number" to key))

    @JvmStatic
    fun trackClickOnRejectedRequest(accountKey: String, key: String) =
        trackEvent(eventOf("Click on rejected request", "Account Key" to accountKey, "shipment number" to key))

    fun trackRegisterCarrierInfo(addCarrierRequestModel: AddCarrierRequestModel) {
        // The list always starts with Name and mobile, and then gets city and area only when those
        // models are present. For example, a null cityModel and a non-null areaModel give Name,
        // mobile, area and Timestamp.
        val properties = mutableListOf<Pair<String, Any?>>()
        properties.add("Name" to addCarrierRequestModel.name)
        properties.add("mobile" to addCarrierRequestModel.mobile)
        addCarrierRequestModel.cityModel?.apply {
            properties.add("city" to this.name)
        }
        addCarrierRequestModel.areaModel?.apply {
            properties.add("area" to this.name)
        }
        // The timestamp is read when this method runs, not taken from the request model.
        properties.add("Timestamp" to UtilitiesDates.getCurrentTimestamp())
        trackEvent(eventOf("Validate Mobile Number", *properties.toTypedArray()))
    }

    fun trackRegisterInfoSuccessful(mobile: String) =
        trackEvent(
            eventOf(
                "Complete Register Cycle",
                "Phone Number" to mobile,
                "Timestamp" to UtilitiesDates.getCurrentTimestamp()
            )
        )

    fun trackClickForgetPassword() =
        trackEvent(
            eventOf(
                "Clicks on forget password"
            )
        )
    fun trackClickOnBannerViewProfile() =
        trackEvent(
            eventOf(
                "Click On View Profile (pending info)"
            )
        )
    /**
     * The when checks viewProfileClicked before cancelClicked, so if both are true the action is
     * reported as "View Profile". If both are false, the event is sent with no action property.
     */
    fun trackBiddingPendingInfoDialog(cancelClicked: Boolean = false, viewProfileClicked: Boolean = false) {
        when {
            viewProfileClicked -> trackEvent(eventOf("Shown Pending Info Dialog", "Action taken" to "View Profile"))
            cancelClicked -> trackEvent(eventOf("Shown Pending Info Dialog", "Action taken" to "Cancel"))
            else -> trackEvent(eventOf("Shown Pending Info Dialog"))
        }
    }

    /**
     * This shared value is read by trackTripStatus when it runs. It keeps whatever was last
     * assigned, so a caller that switches it to EvdezoBot must switch it back. Otherwise later
     * carrier updates are reported as EvdezoBot.
     */
    @JvmStatic
    var tripStatusUpdateActionMaker = ActionMaker.Carrier

    /**
     * The constant's name() string, "Carrier" or "EvdezoBot", is what trackTripStatus sends as the
     * action maker.
     */
    enum class ActionMaker {
        Carrier, EvdezoBot
    }

    @JvmStatic
    fun trackTripStatus(
        enumCountry: EnumCountry,
        enumTransactionType: EnumTransactionType,
        previousStatus: EnumShipmentStatus,
        newStatus: EnumShipmentStatus
    ) {
        // The two statuses and the trip type are sent by their enum names, while the country uses
        // its value property.
        trackEvent(
            eventOf(
                "Update Trip Status",
                "Country" to enumCountry.value,
                "trip type" to enumTransactionType.name,
                "from status" to previousStatus.name,
                "to status" to newStatus.name,
                "action maker" to tripStatusUpdateActionMaker.name
            )
        )
    }

    @JvmStatic
    fun trackAttemptToUploadDocument(
        screen: String,
        transactionId: String,
        tripType: EnumTransactionType? = null
    ) {
        val params = mutableListOf<Pair<String, Any?>>()
        params.add("screen" to screen)
        params.add("transaction ID" to transactionId)
        // The trip type key appears only when tripType is non-null, and then it carries the enum
        // name.
        tripType?.let { params.add("trip type" to it.name) }
        trackEvent(eventOf("Attempted to upload doc", *params.toTypedArray()))
    }

    fun trackUserToggledMobileData(
        isDataOn: Boolean,
        transactionKey: String?,
        transactionType: EnumTransactionType?
    ) {
        // The data state picks the event name itself rather than a property. Both IDs are
        // optional, so with both null the event carries no properties.
        val eventName: String = if (isDataOn) "Turned on mobile data" else "Turned off mobile data"
        val params = mutableListOf<Pair<String, Any?>>()
        transactionKey?.run { params.add("transaction ID" to this) }
        transactionType?.run { params.add("trip type" to this.name) }
        trackEvent(eventOf(eventName, *params.toTypedArray()))
    }

    fun trackClickSubmitRating() {
        trackEvent(eventOf("Clicked on submit load rating"))
    }

    fun trackClickSkipRating() {
        trackEvent(eventOf("Clicked on skip load rating"))
    }

    fun trackClickSkipPodUpload() {
        trackEvent(eventOf("Clicked on skip POD upload"))
    }

    fun trackViewDataConsumption(dataConsumed: String) {
        trackEvent(eventOf("Viewed Data Consumption", "Data consumed" to dataConsumed))
    }

    /**
     * The caller chooses the event name. The pair's String goes under "Data consumed" and its Int
     * under "Date range".
     */
    fun trackDataConsumptionDateChange(name: String, attrs: Pair<String, Int>) {
        val params = mutableListOf<Pair<String, Any?>>()
        params.add("Data consumed" to attrs.first)
        params.add("Date range" to attrs.second)
        trackEvent(eventOf(name, *params.toTypedArray()))
    }

    fun bookLoad(numberOfRequestedLoads: Int, jobKey: String, job: TransactionModel) {
        // The vehicle type's name and key are read from the job, so job.vehicleType must be set
        // when this runs.
        val event = eventOf(
            "Book Load",
            "Number of requested loads" to numberOfRequestedLoads,
            "Job Key" to jobKey,
            "Vehicle Type" to job.vehicleType.name,
            "Vehicle Key" to job.vehicleType.key
        )
        // appendJobDetails works on the event's params after eventOf builds it and before
        // trackEvent is called, so the sent event carries those additions on top of the four
        // properties above.
        event.params.appendJobDetails(job)
        trackEvent(event)
    }

    @JvmStatic
    fun trackCallDriverClick(tripStatus: String, phoneNumber: String) =
        trackEvent(
            eventOf(
                "Click on Call Shipment Driver",
                "trip status" to tripStatus,
                "Phone Number" to phoneNumber
            )
        )

    @JvmStatic
    fun requestLoad(
        jobKey: String,
        vehicleType: BaseModel,
        numberOfVehicles: Int,
        loadType: String
    ) {
        trackEvent(
            eventOf(
                "Click on request a load",
                "Job Key" to jobKey,
                "Vehicle Type" to vehicleType.name,
                "Vehicle Key" to vehicleType.key,
                "Number Of Vehicles" to numberOfVehicles,
                "Load Type" to loadType
            )
        )
    }

    @JvmStatic
    fun trackCancelCapturedImage() {
        trackEvent(eventOf("Cancel Captured Document"))
    }

    @JvmStatic
    fun trackCheckCapturedImage() {
        // This sends the same event name as trackClickUploadDocuments but with no mode property.
        trackEvent(eventOf("Click on Upload Document"))
    }

    @JvmStatic
    fun trackRetakeCapturedImage(count: Int) {
        // A count of zero or less sends nothing.
        if (count > 0) {
            trackEvent(eventOf("Retake Captured Document", "count" to count))
        }
    }

    @JvmStatic
    fun placeBet(bidValue: Int, bidType: String, evdezoPrice: Int) {
        // All three values are sent as Ints under the keys "Bid", "Type" and "Evdezo Price".
        trackEvent(
            eventOf(
                "Place Bet",
                "Bid" to bidValue,
                "Type" to bidType,
                "Evdezo Price" to evdezoPrice
            )
        )
    }
}
