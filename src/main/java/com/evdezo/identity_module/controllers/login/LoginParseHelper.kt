/*
 * Turns an account JSON object into a User. The accountKey, the roles array and each role's
 * entityKey and roleKeys are required and throw when absent. The name, mobile number, token and
 * secret are optional and stay null when missing.
 */
package com.evdezo.identity_module.controllers.login

import com.evdezo.apibasemodule.APIParseHelper
import com.evdezo.identity_module.helpers.parse_helpers.AccountStatesParseHelper
import com.evdezo.identity_module.model.User
import com.evdezo.identity_module.model.UserRolesModel
import com.google.gson.JsonObject

/**
 * Reads an account answer (login, sign-up): accountKey, fullName, mobileNumber, state, the
 * session's token and secret, and roles [{entityKey, roleKeys}].
 */
class LoginParseHelper : APIParseHelper() {

    fun parseLogin(jsonObject: JsonObject): User = User().apply {
        // A missing key gives null here, and .asString then throws NullPointerException.
        accountKey = jsonObject["accountKey"].asString
        // ?. turns a missing key into null, but an explicit JSON null still throws, because Gson
        // returns JsonNull and JsonNull.asString throws UnsupportedOperationException.
        fullName = jsonObject["fullName"]?.asString
        mobileNumber = jsonObject["mobileNumber"]?.asString
        token = jsonObject["token"]?.asString
        secret = jsonObject["secret"]?.asString
        enumAccountStates = AccountStatesParseHelper().parseAccountStatues(jsonObject)
        // Roles keep the order of the answer; an empty array gives a user that LoginController
        // never allows.
        rolesArrayList = jsonObject.getAsJsonArray("roles").mapTo(ArrayList()) {
            UserRolesModel().apply {
                entityKey = it.asJsonObject["entityKey"].asString
                roleKeysArrayList = it.asJsonObject.getAsJsonArray("roleKeys").mapTo(ArrayList()) { key -> key.asString }
            }
        }
    }

    /**
     * False when the answer does not say.
     */
    fun parseTermsAgreed(jsonObject: JsonObject): Boolean = jsonObject["termsAgreed"]?.asBoolean ?: false
}
