/*
 * Fetches a driver's detailed profile from the accounts API and sends edits to personal info,
 * vehicle info and default vehicle back to it. Each request goes through the injected API helper
 * with this view model as the callback and a numeric code: 102 for the profile fetch, 103 for
 * every update, and 104 for the missing-essential-fields check. onSuccess branches on that code,
 * parses the response with the parse helper, caches results in preferences, and posts them to
 * private MutableLiveData that observers read through read-only LiveData. The profile fetch also
 * pushes vehicle type, city, area, account state and partner details to Analytics.
 */
package com.evdezo.addcarrier.common.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.evdezo.addcarrier.common.Analytics
import com.evdezo.addcarrier.common.getCarrierUserModel
import com.evdezo.addcarrier.common.parseCarrierMissingEssentialFields
import com.evdezo.addcarrier.common.parseGetProfile
import com.evdezo.addcarrier.common.parsePartnerProfile
import com.evdezo.addcarrier.models.AccountMobileNumberModel
import com.evdezo.addcarrier.models.CarrierUser
import com.evdezo.addcarrier.models.EssentialFields
import com.evdezo.addcarrier.models.PartnerModel
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.identity_module.model.User

class GetDriverInfoViewModel(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper

) : BaseViewModel(),
    ViewAPIHelper {

    /**
     * [carrierUserMutableLiveData] to act as a wrapper for the loaded [CarrierUser]
     */
    private val carrierUserMutableLiveData = MutableLiveData<CarrierUser>()
    private val partnerModelMutableLiveData = MutableLiveData<PartnerModel>()
    private val missingEssentialFieldsLiveData = MutableLiveData<EssentialFields>()
    /**
     * Assigned only by getDriverInfo and read when a 102 response arrives, so getDriverInfo must
     * run before that response is handled, or reading this lateinit property throws.
     */
    private lateinit var user: User
    /**
     * This [carrierLiveData] is to be exposed to the observers
     */
    val carrierLiveData: LiveData<CarrierUser> = carrierUserMutableLiveData
    val partnerLiveData: LiveData<PartnerModel> = partnerModelMutableLiveData
    fun getMissingEssentialFieldsLiveData(): LiveData<EssentialFields> = missingEssentialFieldsLiveData

    /**
     * This [setCarrierUserMutableLiveData] should be used internally to set our [CarrierUser] value
     * @param carrierUser is [CarrierUser] object
     */
    private fun setCarrierUserMutableLiveData(carrierUser: CarrierUser) {
        // postValue can be called from a background thread; if several values are posted before
        // the main thread runs, observers see only the last one.
        this.carrierUserMutableLiveData.postValue(carrierUser)
    }

    private fun setPartnerModelMutableLiveData(partnerModel: PartnerModel) {
        this.partnerModelMutableLiveData.postValue(partnerModel)
    }

    private fun setMissingEssentialFieldsLiveData(missingEssentialFields: EssentialFields) {
        missingEssentialFieldsLiveData.postValue(missingEssentialFields)
    }

    fun getDriverInfo(user: User) {
        this.user = user
        val postDataParams = HashMap<String, Any>()
        // The API takes a list of drivers, so the single account key is wrapped in a one-element
        // list.
        postDataParams["Drivers"] = arrayListOf(user.accountKey)
        apiHelper.postFormData(
            postDataParams,
            "https://accounts.freight-api.example/api/driver/GetDriverDetailedProfile",
            102,
            this
        )
    }

    override fun onSuccess(response: String, apiCode: Int) {
        // Success is reported for every API code before any parsing, including 103, which has no
        // branch below.
        setSuccessResponseLiveData(apiCode)
        when (apiCode) {
            102 -> {
                val jsonArray = parseHelper.parseJsonArray(response)
                // An empty array posts no carrier or partner data; only the success signal above
                // is sent.
                if (jsonArray.size() > 0) {
                    val jsonObjectCarrier = jsonArray[0].asJsonObject
                    val carrierUser = parseHelper.parseGetProfile(
                        jsonObjectCarrier,
                        user,
                        preferenceHelper
                    )
                    val partnerModel = parseHelper.parsePartnerProfile(jsonObjectCarrier)
                    // The !! throws if parseGetProfile returns null, so none of the caching or
                    // posting below happens in that case.
                    preferenceHelper.putVehicleType(carrierUser!!.vehicleType)
                    // The account states are copied onto the held user before it is serialized, so
                    // the stored JSON carries the states from this response.
                    user.enumAccountStates = carrierUser.enumAccountStates
                    preferenceHelper.putCarrierUser(Gson().toJson(user))
                    setCarrierUserMutableLiveData(carrierUser)
                    setPartnerModelMutableLiveData(partnerModel)
                    updateGlobalEventData(carrierUser, partnerModel)
                }
            }
            // Answer to getMissingEssentialFields; the parsed result goes only to the
            // missing-fields LiveData.
            104 -> {
                val jsonObject = parseHelper.parseJsonObject(response)
                val essentialFields = parseHelper.parseCarrierMissingEssentialFields(jsonObject)
                setMissingEssentialFieldsLiveData(essentialFields)
            }
        }
    }


    override fun onFailure(errorCode: Int, apiCode: Int) {
        // The errorCode is dropped; observers learn only which API code failed.
        setFailResponseLiveData(apiCode)
    }


    fun updatePersonalInfo(
        name: String,
        cityKey: String?,
        areaKey: String?,
        birthDate: String,
        spokenLanguagesList: ArrayList<String>,
        alternateMobile: AccountMobileNumberModel?,
        nationalityKey: String?
    ) {
        // Values are nullable here, so a null cityKey or areaKey is stored as a null entry instead
        // of being left out.
        val postDataParams = HashMap<String, Any?>()
        val accountKey = preferenceHelper.getCarrierUserModel().accountKey
        postDataParams["accountKey"] = accountKey
        postDataParams["name"] = name
        postDataParams["city"] = cityKey
        postDataParams["area"] = areaKey
        // birthDate is converted from its date-only string form before it is sent.
        postDataParams["dateOfBirth"] = UtilitiesDates.convertStringDateOnlyToDefaultDate(birthDate)
        postDataParams["spokenLanguages"] = spokenLanguagesList
        if (alternateMobile != null) {
            postDataParams["secondaryMobileNumbers"] = arrayListOf(alternateMobile.toJsonObject())
        } else {
            // With no alternate number, an empty list is sent under the key rather than omitting
            // it.
            postDataParams["secondaryMobileNumbers"] = arrayListOf<AccountMobileNumberModel>()
        }
        // Unlike city and area, a null nationality leaves the key out entirely.
        if (nationalityKey != null)
            postDataParams["nationalities"] = listOf(nationalityKey)
        apiHelper.postFormData(
            postDataParams,
            "https://accounts.freight-api.example/api/driver/UpdateDriverDetailedProfile",
            103,
            this
        )
    }

    /**
     * Uses the same endpoint and code 103 as updatePersonalInfo, so onSuccess and onFailure cannot
     * tell these two updates apart.
     */
    fun updateVehicleInfo(
        vehicleTypeKey: String,
        selectedAccessoriesList: ArrayList<String>,
        plateNumber: String
    ) {
        val postDataParams = HashMap<String, Any>()
        val accountKey: String = preferenceHelper.getCarrierUserModel().accountKey
        postDataParams["accountKey"] = accountKey
        postDataParams["vehicleType"] = vehicleTypeKey
        postDataParams["accessories"] = selectedAccessoriesList
        postDataParams["vehiclePlateNumber"] = plateNumber
        apiHelper.postFormData(
            postDataParams,
            "https://accounts.freight-api.example/api/driver/UpdateDriverDetailedProfile",
            103,
            this
        )
    }

    /**
     * The area is searched only inside the matched city, so an unknown city key skips both the
     * city and area updates. A null city or area name also skips its update.
     */
    private fun updateGlobalEventData(carrierUser: CarrierUser, partnerModel: PartnerModel) {
        Analytics.updateGlobalVehicleType(carrierUser.vehicleType.name)
        preferenceHelper.getCities().firstOrNull { it.key == carrierUser.city }?.let {
            it.name?.let { cityName -> Analytics.updateGlobalCity(cityName) }
            it.baseModelArrayList?.firstOrNull { area -> area.key == carrierUser.area }?.let { area ->
                area.name?.let { areaName -> Analytics.updateGlobalArea(areaName) }
            }
        }
        Analytics.updateGlobalQualificationState(carrierUser.enumAccountStates)
        Analytics.updateGlobalPartnerInfo(partnerModel.name, partnerModel.mobileNumber)
    }

    /**
     * The carrier is identified by the account key of the carrier user model read from
     * preferences, not by the user passed to getDriverInfo.
     */
    fun getMissingEssentialFields() {
        val hashMap = HashMap<String, Any>()
        hashMap["carrierKey"] = preferenceHelper.getCarrierUserModel().accountKey
        apiHelper.getData(
            hashMap,
            HashMap(),
            "https://accounts.freight-api.example/api/driver/GetCarrierMissingEssentialFields",
            104,
            this
        )
    }

    /**
     * Calls the v2 endpoint but still reports with code 103, the same code as the other profile
     * updates.
     */
    fun updateCarrierDefaultVehicle(defaultVehicleKey: String) {
        val postDataParams = HashMap<String, Any>()
        val accountKey: String = preferenceHelper.getCarrierUserModel().accountKey
        postDataParams["accountKey"] = accountKey
        postDataParams["defaultVehicleKey"] = defaultVehicleKey
        apiHelper.postFormData(
            postDataParams,
            "https://accounts.freight-api.example/api/v2/driver/UpdateDriverDetailedProfile",
            103,
            this
        )
    }
}
