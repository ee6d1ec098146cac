package com.evdezo.addcarrier.models

import org.json.JSONObject

/** An account's other mobile number; the country code is the picker's lower-case name code. */
class AccountMobileNumberModel {
    var key: String? = null
    var countryCode: String = ""
    var mobileNumber: String = ""

    /** As the profile service takes it in secondaryMobileNumbers; a new number has no key. */
    fun toJsonObject(): JSONObject = JSONObject().apply {
        key?.let { put("key", it) }
        put("countryCode", countryCode)
        put("mobileNumber", mobileNumber)
    }
}
