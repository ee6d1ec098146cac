/*
 * Chooses the auth header name and value for requests from a remote config flag. With the flag on,
 * requests carry a signed JWT under Authorization; with it off, they carry a static token from
 * remote config under a custom header. The chosen kind is cached in the companion and resolved
 * again only while unset or None, so a pick stays for the process. Resolution starts a config
 * fetch but reads the flag at once, so the first pick may rest on earlier activated values or
 * defaults.
 */
package com.evdezo.apibasemodule.helpers

import android.util.Base64

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.evdezo.apibasemodule.R
import com.evdezo.base_module.model.BaseAuthorization
import com.evdezo.base_module.utilities.TimeZoneConverter

import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class UtilitiesNetworkSecurity {


    companion object {

        private var enumSecretType: EnumSecretKeyType? = null

        private val mFirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

        /**
         * Pairs with getHeaderKey: for JWT it returns "Bearer " plus a freshly signed token, and
         * for SecretToken the remote static token.
         */
        fun getSecretToken(baseAuthorization: BaseAuthorization): String {
            setEnumSecretType()
            return when (enumSecretType) {
                EnumSecretKeyType.JWT -> "Bearer ${getJWTToken(baseAuthorization)}"
                EnumSecretKeyType.SecretToken -> getStaticKey()
                else -> ""
            }

        }


        fun getHeaderKey(): String {

            setEnumSecretType()

            return when (enumSecretType) {
                EnumSecretKeyType.JWT -> "Authorization"
                EnumSecretKeyType.SecretToken -> "x-trl-mbl-token"
                else -> ""
            }
        }

        private fun setEnumSecretType() {

            if (enumSecretType == null || enumSecretType == EnumSecretKeyType.None) {

                initializeFirebaseRemoteConfig()

                enumSecretType = if (isJWTDisabled()) EnumSecretKeyType.SecretToken
                else
                    EnumSecretKeyType.JWT
            }
        }

        fun initializeFirebaseRemoteConfig() {
            // A zero minimum interval lets every fetch reach the server instead of reusing cached
            // values.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config)
            mFirebaseRemoteConfig.fetchAndActivate()


        }

        /**
         * A missing enable_jwt value reads as false, which selects SecretToken.
         */
        private fun isJWTDisabled() = !mFirebaseRemoteConfig.getBoolean("enable_jwt")

        /*
        * Retrieve Static key from firebase if staticToken is enabled.
        * */
        private fun getStaticKey(): String {
            val remoteStaticKey: String = mFirebaseRemoteConfig.getString("mobile_token")
            return remoteStaticKey

        }


        private fun getJWTToken(baseAuthorization: BaseAuthorization): String {

            // A null secret gives an empty token, so the JWT header value becomes "Bearer " with
            // nothing after it.
            if (baseAuthorization.secret == null) {
                return ""
            }

            var data: ByteArray? = null
            try {
                data = baseAuthorization.secret.toByteArray(Charset.forName("UTF-8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()

            }

            // The UTF-8 bytes are Base64-encoded because this signWith overload takes the HMAC key
            // as a Base64 string.
            val secretKeyString = Base64.encodeToString(data, Base64.DEFAULT)

            val header = HashMap<String, Any>()
            header["typ"] = "JWT"


            // The claims hold the account key and a UTC ISO timestamp, so each call yields a
            // different token.
            return Jwts.builder()
                .claim("accountKey", baseAuthorization.accountKey)
                .claim("sentOn", getCurrentDateForSecurity())
                .setHeader(header)
                .signWith(SignatureAlgorithm.HS512, secretKeyString)
                .compact()

        }


        private fun getCurrentDateForSecurity(): String? {
            return TimeZoneConverter.getIsoTimestamp("UTC")
        }
    }
}
