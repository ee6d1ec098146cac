/*
 * Holds the session fields that are exported; it can be passed as a Parcelable or rebuilt from
 * JSON through Gson.
 */
package com.session.firebaseexporter.data

import android.os.Parcelable
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Parcelize
data class SessionInfo(val appName: String, val id: String, val duration: Long, val endReason: String, val isLoggedIn: Boolean) : Parcelable {

    object Factory {
        fun create(json: String): SessionInfo {
            return Gson().fromJson(json, SessionInfo::class.java)
        }
    }
}
