/*
 * Sets the contract each persona's splash behavior follows. It gives defaults for current
 * transaction (false) and vehicle categories (true), plus shared deep-link parsing.
 */
package com.elvinex.carrier.injection.screen.splash

import android.content.Context
import android.content.Intent
import android.net.Uri

interface SplashScreenBehavior {
    fun shouldGetDriverInfo(): Boolean

    fun getNextActivity(context: Context): Class<*>

    /**
     * Any "deep-link" extra, or any intent data, counts as a deep link.
     */
    fun isDeepLinked(intent: Intent): Boolean = getDeepLinkData(intent) != null

    fun getNumberOfApis(): Int

    fun shouldValidateToken(): Boolean

    fun canGetStaticApis(): Boolean

    fun shouldGetGOSEntities(): Boolean

    fun shouldGetTiers(): Boolean

    fun shouldGetCurrentTransaction(): Boolean = false

    fun shouldGetVehicleCategories(): Boolean = true

    /**
     * The extra wins over intent.data. With no slash, lastIndexOf gives -1, which is coerced to 0,
     * so "home" parses whole; "x/home" becomes "/home".
     */
    fun getDeepLinkData(intent: Intent): Uri? {
        // A "deep-link" extra is reduced to its part from the last slash on
        return intent.getStringExtra("deep-link")?.let {
            Uri.parse(it.substring(it.lastIndexOf("/").coerceAtLeast(0)))
        } ?: run {
            intent.data
        }
    }

    fun getDeepLinkDestination(context: Context): Class<*>

    fun shouldInitializeFreshChat(): Boolean
}
