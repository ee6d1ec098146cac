package com.elvinex.carrier

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.maps.DirectionsApi
import com.google.maps.GeoApiContext
import com.google.maps.model.LatLng
import com.google.maps.model.TravelMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The app's https:// URLs, unchanged, reach the backend stand-in (stubs/backend) from inside
 * Robolectric through each HTTP client the app uses: the build's hosts file sends the app's hosts
 * to it and its trust store trusts its certificate.
 */
@RunWith(RobolectricTestRunner::class)
class BackendRouteTest {

    @Test
    fun directionsArriveThroughTheGoogleMapsClient() {
        // as APIHelper.getGoogleMapsDirections asks, with a key of the form the client accepts
        val context = GeoApiContext().setApiKey("AIzaStandInKey").setConnectTimeout(5, TimeUnit.SECONDS)
        val result = DirectionsApi.newRequest(context).mode(TravelMode.DRIVING)
            .origin(LatLng(30.0444, 31.2357)).destination(LatLng(31.2001, 29.9187))
            .departureTime(DateTime()).await()

        val path = result.routes[0].overviewPolyline.decodePath()
        assertEquals(30.0444, path.first().lat, 1e-5)
        assertEquals(31.2357, path.first().lng, 1e-5)
        assertEquals(31.2001, path.last().lat, 1e-5)
        assertEquals(29.9187, path.last().lng, 1e-5)
        assertTrue(result.routes[0].legs[0].distance.inMeters > 100_000)
    }

    @Test
    fun okHttpCallsAreAuthorisedByTheTokenUntilLogout() {
        val client = OkHttpClient()
        fun post(url: String, body: String, user: JsonObject? = null): Pair<Int, String> {
            val request = Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType()))
            if (user != null) {
                // the headers APIHelper adds for a stored authorization, with the JWT that
                // UtilitiesNetworkSecurity makes through jjwt (HS512 keyed with the secret's bytes)
                val base64 = java.util.Base64.getUrlEncoder().withoutPadding()
                val unsigned = base64.encodeToString("""{"typ":"JWT","alg":"HS512"}""".toByteArray()) + "." +
                    base64.encodeToString("""{"accountKey":"${user["accountKey"].asString}"}""".toByteArray())
                val mac = Mac.getInstance("HmacSHA512")
                mac.init(SecretKeySpec(user["secret"].asString.toByteArray(), "HmacSHA512"))
                val jwt = unsigned + "." + base64.encodeToString(mac.doFinal(unsigned.toByteArray()))
                request.addHeader("x-sft-accountkey", user["accountKey"].asString)
                    .addHeader("x-sft-token", user["token"].asString)
                    .addHeader("Authorization", "Bearer $jwt")
            }
            return client.newCall(request.build()).execute().use { it.code to it.body!!.string() }
        }
        val accounts = "https://accounts.freight-platform.example/api/accounts/"
        val (code, body) = post(accounts + "login", """{"mobile":"01000000003","password":"partner1"}""")
        assertEquals(200, code)
        val user = JsonParser.parseString(body).asJsonObject
        assertEquals("rl23879", user["roles"].asJsonArray[0].asJsonObject["roleKeys"].asJsonArray[0].asString)

        assertEquals(200, post(accounts + "validateToken", "{}", user).first)
        assertEquals(204, post(accounts + "logout", "{}", user).first)
        assertEquals(401, post(accounts + "validateToken", "{}", user).first)
        assertEquals(401, post(accounts + "login", """{"mobile":"01000000003","password":"wrong"}""").first)
    }

    @Test
    fun httpUrlConnectionReachesTheAppsHosts() {
        // the request GenerateOTPController sends
        val connection = URL("https://accounts.example/api/accounts/GenerateOtp?mobileNumber=01000000001")
            .openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        val otp = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        assertTrue(otp["generated"].asBoolean)
    }
}
