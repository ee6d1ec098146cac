package com.evdezo.addcarrier.models

import com.google.gson.JsonObject

/** An account's other mobile number; the country code is the picker's lower-case name code. */
class AccountMobileNumberModel {
    var key: String? = null
    var countryCode: String = ""
    var mobileNumber: String = ""

    /** As the profile service takes it in secondaryMobileNumbers; a new number has no key. */
    fun toJsonObject(): JsonObject = JsonObject().apply {
        key?.let { addProperty("key", it) }
        addProperty("countryCode", countryCode)
        addProperty("mobileNumber", mobileNumber)
    }
}
