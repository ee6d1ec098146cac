/*
 * Posts the signup details as form data, together with locale and device data, then parses the
 * response into a User. A parsed user is accepted only if it passes the partner-key check. It then
 * gets the entered mobile and password, and is saved and logged. Failures come back as null with
 * code 2, 409 or 500.
 */
package com.elvinex.carrier.ui.activities.signup.partner.domain

import com.google.gson.JsonObject
import com.elvinex.carrier.utilities.constants.Constant
import com.elvinex.carrier.utilities.helper.APIHelper
import com.elvinex.carrier.utilities.helper.LogHelper
import com.elvinex.carrier.utilities.helper.ParseHelper
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.identity_module.controllers.login.LoginParseHelper
import com.evdezo.identity_module.model.User
import java.util.Locale

class SignupPartnerUseCaseImpl(
    private val rolesList: List<String>,
    private val locale: Locale,
    private val appVersion: String?,
    private val platform: String,
    private val platformVersion: String,
    private val deviceModel: String,
    private val deviceManufacture: String,
    private val apiHelper: APIHelper,
    private val store: PreferenceHelper,
    private val parseHelper: ParseHelper
) : SignupPartnerUseCase {
    override suspend fun register(
        name: String,
        mobile: String,
        password: String,
        company: String
    ): Pair<User?, Int?> {
        val payload = preparePayload(name, mobile, company, password)
        // The HTTP status code is kept so that a body which fails to parse can still be
        // classified.
        val (code, body) = apiHelper.postFormDataWithStatusCode(
            params = payload,
            url = "https://accounts.signup-service.example/api/accounts/signup",
            Constant.ServiceCode.ACCOUNTS_SIGNUP
        )
        // Any throw from parsing or parseLogin is mapped by status: a 409 response gives code 409
        // and every other status gives 500; a body that parses returns parseLogin's result
        // whatever the status.
        return try {
            val json = parseHelper.parseJsonObject(body)
            parseLogin(json, mobile, password)
        } catch (e: Throwable) {
            if (code == 409) Pair(null, 409)
            else Pair(null, 500)
        }
    }

    private fun preparePayload(
        name: String, mobile: String, company: String, password: String,
    ): HashMap<String, Any> {
        val user: HashMap<String, Any> = HashMap()
        user["Name"] = name
        user["MobileNumber"] = mobile
        user["EntityName"] = company
        user["Password"] = password

        user["Country"] = store.country.value
        user["RoleKeys"] = rolesList

        // Joins language and country, e.g. en and US give en-US.
        val language: String = locale.language + "-" + locale.country
        user["Local"] = language
        user["Platform"] = platform
        user["PlatformVersion"] = platformVersion
        user["DeviceModel"] = deviceModel
        user["DeviceManufacture"] = deviceManufacture

        // DeviceToken and AppVersion are sent only when present.
        val deviceToken = store.deviceToken
        if (deviceToken != null) user["DeviceToken"] = deviceToken
        if (appVersion != null) user["AppVersion"] = appVersion
        return user
    }

    private fun parseLogin(
        jsonObject: JsonObject, mobile: String, password: String
    ): Pair<User?, Int?> {
        val user: User? = LoginParseHelper().parseLogin(jsonObject)
        val allow = parseHelper.isPartnerKey(jsonObject)
        // Rejection by the partner-key check and a missing user both return code 2, before
        // anything is stored.
        if (!allow) return Pair(null, 2)
        if (user == null) return Pair(null, 2)
        // The entered credentials are set on the user before it is persisted.
        user.mobileNumber = mobile
        user.password = password
        store.putUser(user)
        LogHelper.logUser(user)
        return Pair(user, null)
    }
}
