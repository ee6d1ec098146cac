/*
 * Checks that APIHelper signs its requests only after an authorization has been saved for its app
 * name. The flow is: log in to the accounts backend, have a token check refused with 401, store
 * the returned account key, token and secret through BaseModelPreferenceHelper, and have the same
 * check pass.
 */
package com.evdezo.apibasemodule

import androidx.test.core.app.ApplicationProvider
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class APIHelperTest {

    @Test
    fun storedAuthorizationSignsRequestsWithAJwtTheBackendAccepts() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val apiHelper = APIHelper(context, "Carrier")
        val accounts = "https://accounts.freight-platform.example/api/accounts/"
        // The login reply is a JSON object, and its accountKey, token and secret fields become the
        // stored authorization further down.
        val (code, body) = apiHelper.postFormDataWithStatusCode(mapOf("mobile" to "01000000001", "password" to "carrier1"), accounts + "login", 1)
        assertEquals(200, code)
        val user = JsonParser.parseString(body).asJsonObject

        // no authorization stored: refused, and a failure hands back its status with no body
        assertEquals(401 to "", apiHelper.postFormDataWithStatusCode(emptyMap(), accounts + "validateToken", 2))
        // The same apiHelper instance passes the check once this is stored, so the helper reads
        // the stored authorization when each request is made, not when it is built. The app name
        // here must be the same Carrier name given to APIHelper.
        BaseModelPreferenceHelper(context, "Carrier").putBaseAuthorization(
            BaseAuthorization(user["accountKey"].asString, user["token"].asString, user["secret"].asString)
        )
        assertEquals(200, apiHelper.postFormDataWithStatusCode(emptyMap(), accounts + "validateToken", 2).first)
    }
}
