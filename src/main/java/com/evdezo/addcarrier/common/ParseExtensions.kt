/*
 * Turns server JSON, read with Gson, into CarrierUser, PartnerModel, AccountMobileNumberModel and
 * EssentialFields through extensions on BaseModelParseHelper. Arrays of keys are resolved against
 * lookup lists held by BaseModelPreferenceHelper through BaseModel.searchInBaseModelByKey.
 * parseGetProfile calls parseBaseModelList and parseSecondaryMobileNumber. It also writes the
 * parsed vehicle type back into preferences. A preference-helper extension and property rebuild
 * the stored carrier user from its JSON string.
 */
package com.evdezo.addcarrier.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.evdezo.addcarrier.models.AccountMobileNumberModel
import com.evdezo.addcarrier.models.CarrierUser
import com.evdezo.addcarrier.models.EssentialFields
import com.evdezo.addcarrier.models.PartnerModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.identity_module.model.User

fun BaseModelParseHelper.parseGetProfile(
    jsonObject: JsonObject,
    user: User?,
    preferenceHelper: BaseModelPreferenceHelper
): CarrierUser {
    // The user passed in must be non-null; a null user throws NullPointerException before any
    // field is read.
    val carrierUser = CarrierUser(user!!)

    // Fields read without an isJsonNull check must be present and non-null: name, dateOfBirth,
    // vehicleType, vehiclePlate and state. A missing key makes get return null, and the following
    // access throws.
    carrierUser.fullName = jsonObject.get("name").asString
    carrierUser.dateOfBirth =
        UtilitiesDates.convertStringToDefaultDate(jsonObject.get("dateOfBirth").asString)
    val vehicleTypeKey = jsonObject["vehicleType"].asString
    carrierUser.vehicleType =
        BaseModel.searchInBaseModelByKey(vehicleTypeKey, preferenceHelper.vehicles)
    // A JSON null city or area becomes an empty string, so both fields are always assigned. The
    // keys themselves must still exist.
    if (!jsonObject["city"].isJsonNull) carrierUser.city = jsonObject["city"].asString
    else carrierUser.city = ""
    if (!jsonObject["area"].isJsonNull) carrierUser.area = jsonObject["area"].asString
    else carrierUser.area = ""
    carrierUser.vehiclePlate = jsonObject["vehiclePlate"].asString
    carrierUser.accessories =
        parseBaseModelList(jsonObject.getAsJsonArray("accessories"), preferenceHelper.accessories)
    // When these values are JSON null, the expiry dates, nationalId and vehicleKey keep
    // CarrierUser's defaults.
    if (!jsonObject["drivingLicenseExpiry"].isJsonNull)
        carrierUser.driverLicenseExpiryDate = UtilitiesDates.convertStringToDefaultDate(
            jsonObject["drivingLicenseExpiry"].asString
        )
    if (!jsonObject["vehicleLicenseExpiry"].isJsonNull)
        carrierUser.vehicleLicenseExpiryDate = UtilitiesDates.convertStringToDefaultDate(
            jsonObject["vehicleLicenseExpiry"].asString
        )
    if (!jsonObject["nationalId"].isJsonNull)
        carrierUser.nationalId = jsonObject["nationalId"].asString
    // Keep only the date part of the ISO timestamp
    if (!jsonObject["nationalIdIssueDate"].isJsonNull)
        // Splitting "yyyy-MM-ddThh:mm" on "T" keeps "yyyy-MM-dd". A value with no "T" is kept
        // whole, because split returns the original string as its only element.
        carrierUser.nationalIdIssueDate =
            jsonObject["nationalIdIssueDate"].asString.split("T".toRegex()).toTypedArray()[0]
    carrierUser.spokenLanguages = parseBaseModelList(
        jsonObject.getAsJsonArray("spokenLanguages"),
        preferenceHelper.spokenLanguages
    )
    carrierUser.secondaryMobileNumber = parseSecondaryMobileNumber(jsonObject)
    carrierUser.nationalities = parseBaseModelList(
        jsonObject.getAsJsonArray("nationalities"),
        preferenceHelper.nationalities
    )
    // The numeric state is mapped to an enum through EnumAccountStates.findByValue.
    carrierUser.enumAccountStates = EnumAccountStates.findByValue(jsonObject["state"].asInt)
    if (!jsonObject["vehicleKey"].isJsonNull)
        carrierUser.vehicleKey = jsonObject["vehicleKey"].asString
    // Every profile parse overwrites the saved vehicle type with the one just resolved.
    preferenceHelper.putVehicleType(carrierUser.vehicleType)
    return carrierUser
}

/**
 * All four partner keys must be present and hold non-null strings.
 */
fun BaseModelParseHelper.parsePartnerProfile(jsonObject: JsonObject): PartnerModel {
    val partnerModel = PartnerModel()
    partnerModel.entityName = jsonObject["partnerEntityName"].asString
    partnerModel.name = jsonObject["partnerName"].asString
    partnerModel.mobileNumber = jsonObject["partnerMobileNumber"].asString
    partnerModel.key = jsonObject["partnerKey"].asString
    return partnerModel
}

fun BaseModelParseHelper.parseBaseModelList(
    jsonArray: JsonArray?,
    allList: ArrayList<BaseModel>?
): ArrayList<BaseModel> {
    val models = ArrayList<BaseModel>()
    val gson = GsonBuilder().create()
    val listType = object : TypeToken<ArrayList<String>>() {}.type
    // The array is read as a list of key strings. Each key is looked up in allList, keeping order
    // and duplicates, so two keys yield two models in the same order.
    val keys = gson.fromJson<ArrayList<String>>(jsonArray, listType)
    for (key in keys) {
        models.add(BaseModel.searchInBaseModelByKey(key, allList))
    }
    return models
}

fun BaseModelParseHelper.parseSecondaryMobileNumber(jsonObject: JsonObject): AccountMobileNumberModel {
    val mobileNumber = AccountMobileNumberModel()
    // Only the first entry of secondaryMobileNumbers is read. An empty array returns a model with
    // default fields, but the array key must exist.
    if (jsonObject.getAsJsonArray("secondaryMobileNumbers").size() > 0) {
        val secondaryJsonObject = jsonObject.getAsJsonArray("secondaryMobileNumbers")[0].asJsonObject
        mobileNumber.key = secondaryJsonObject["key"].asString
        mobileNumber.countryCode = secondaryJsonObject["countryCode"].asString
        mobileNumber.mobileNumber = secondaryJsonObject["mobileNumber"].asString
    }
    return mobileNumber
}

fun BaseModelParseHelper.parseCarrierMissingEssentialFields(jsonObject: JsonObject): EssentialFields {
    val gson = GsonBuilder().create()
    val listType = object : TypeToken<ArrayList<String>>() {}.type
    // The three missing-field arrays become string lists and missingPaymentMethods becomes a
    // boolean. They are passed to EssentialFields in that order.
    val missingPersonalInfo =
        gson.fromJson<ArrayList<String>>(jsonObject.getAsJsonArray("missingPersonalInfo"), listType)
    val missingVehicleAndDrivingInfo = gson.fromJson<ArrayList<String>>(
        jsonObject.getAsJsonArray("missingVehicleAndDrivingInfo"),
        listType
    )
    val missingDocuments =
        gson.fromJson<ArrayList<String>>(jsonObject.getAsJsonArray("missingDocuments"), listType)
    val missingPaymentMethods = jsonObject["missingPaymentMethods"].asBoolean
    return EssentialFields(
        missingPersonalInfo,
        missingVehicleAndDrivingInfo,
        missingDocuments,
        missingPaymentMethods
    )
}

fun BaseModelPreferenceHelper.getCarrierUserModel(): User {
    // carrierUser holds the user as a JSON string, and Gson builds a new User from it on every
    // call.
    return Gson().fromJson(carrierUser, User::class.java)
}

/** The stored carrier user (JSON of a User), as a User. */
val BaseModelPreferenceHelper.carrierUserModel: User
    @JvmName("storedCarrierUserModel") get() = getCarrierUserModel()
