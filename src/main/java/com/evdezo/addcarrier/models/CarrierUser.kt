/*
 * Starts a driver's profile from the signed-in User. The account key and mobile number are copied
 * once and fixed, while the full name and account state are copied but may change. Every other
 * field starts empty or null until it is set.
 */
package com.evdezo.addcarrier.models

import com.evdezo.base_module.model.BaseModel
import com.evdezo.identity_module.enums.EnumAccountStates
import com.evdezo.identity_module.model.User
import java.util.Date

/**
 * A driver's detailed profile: the signed-in account it belongs to, and what the profile service
 * holds for it (personal, vehicle and licence info).
 */
class CarrierUser(user: User) {
    val accountKey: String? = user.accountKey
    val mobileNumber: String? = user.mobileNumber
    /**
     * A null name becomes an empty string and a null state becomes PendingInformation, so both
     * fields are never null.
     */
    var fullName: String = user.fullName ?: ""
    var enumAccountStates: EnumAccountStates = user.enumAccountStates ?: EnumAccountStates.PendingInformation
    var dateOfBirth: Date? = null
    var vehicleType: BaseModel = BaseModel.getEmptyModel()
    var vehicleKey: String = ""
    var vehiclePlate: String = ""
    var accessories: ArrayList<BaseModel> = ArrayList()
    var city: String = ""
    var area: String = ""
    var driverLicenseExpiryDate: Date? = null
    var vehicleLicenseExpiryDate: Date? = null
    var nationalId: String? = null
    var nationalIdIssueDate: String? = null
    var spokenLanguages: ArrayList<BaseModel> = ArrayList()
    var nationalities: ArrayList<BaseModel> = ArrayList()
    var secondaryMobileNumber: AccountMobileNumberModel = AccountMobileNumberModel()
}
