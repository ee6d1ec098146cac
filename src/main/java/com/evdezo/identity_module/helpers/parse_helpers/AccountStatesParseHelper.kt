/*
 * Reads the integer "state" field of a JSON object and converts it to an account state, defaulting
 * unknown codes to PendingVerification.
 */
package com.evdezo.identity_module.helpers.parse_helpers

import com.google.gson.JsonObject
import com.evdezo.apibasemodule.APIParseHelper
import com.evdezo.identity_module.enums.EnumAccountStates

class AccountStatesParseHelper : APIParseHelper() {
    fun parseAccountStatues(jsonObject: JsonObject): EnumAccountStates {
        return EnumAccountStates.findByValue(jsonObject.get("state").asInt)
    }

}
