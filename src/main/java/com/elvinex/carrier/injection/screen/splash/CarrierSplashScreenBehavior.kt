/*
 * Chooses what the splash screen loads and where it goes next for a carrier user. getNextActivity
 * looks for a deep link in the intent and, if there is one, matches its path against the resource
 * strings in deepLinksMap; otherwise it opens MainActivity. The API count and the shouldGet flags
 * both depend on isIOCarrier and isVehicleTypeCached, so a change to one needs a matching change
 * to the other.
 */
package com.elvinex.carrier.injection.screen.splash

import android.content.Context
import android.content.Intent
import com.elvinex.carrier.ui.activities.MainActivity

class CarrierSplashScreenBehavior(
    private val intent: Intent,
    private val isIOCarrier: Boolean,
    private val isVehicleTypeCached: Boolean,
    private val deepLinksMap: Map<Int, Class<*>>
) : SplashScreenBehavior {
    override fun shouldValidateToken(): Boolean {
        return true
    }

    override fun shouldInitializeFreshChat(): Boolean {
        return true
    }

    override fun getNextActivity(context: Context): Class<*> {
        return if (isDeepLinked(intent))
            getDeepLinkDestination(context)
        else MainActivity::class.java
    }

    /**
     * An IO carrier with a cached vehicle type skips driver info and gets 7; without the cache it
     * gets 8; a non-IO carrier gets 6.
     */
    override fun getNumberOfApis(): Int {
        return if (isIOCarrier) {
            if (isVehicleTypeCached) 7
            else 8
        } else 6
    }

    override fun shouldGetGOSEntities(): Boolean {
        return isIOCarrier
    }

    override fun shouldGetDriverInfo(): Boolean {
        return !isIOCarrier || !isVehicleTypeCached
    }

    override fun canGetStaticApis(): Boolean {
        return true
    }

    override fun shouldGetTiers(): Boolean {
        return isIOCarrier
    }

    override fun shouldGetCurrentTransaction(): Boolean {
        return isIOCarrier
    }

    /**
     * Map keys are string resource ids, resolved with context.getString at match time, and the
     * first match wins. An unmatched path, or no deep link at all, falls back to MainActivity.
     */
    override fun getDeepLinkDestination(context: Context): Class<*> {
        return getDeepLinkData(intent)?.path?.let {
            deepLinksMap.forEach { (key, value) ->
                if (it == context.getString(key)) return@getDeepLinkDestination value
            }
            MainActivity::class.java
        } ?: run {
            MainActivity::class.java
        }
    }
}
