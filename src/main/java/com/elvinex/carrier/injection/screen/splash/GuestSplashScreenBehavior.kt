/*
 * Chooses what the splash screen does for a guest who is not logged in. It skips token validation,
 * chat setup and driver info. Static APIs load only after onboarding, and the API count follows
 * that flag. Destinations are resolved against the pre-login deep-link map, with ActivityLanding
 * as the fallback.
 */
package com.elvinex.carrier.injection.screen.splash

import android.content.Context
import android.content.Intent
import com.elvinex.carrier.ui.activities.intro_localization.ActivityIntroLocalization
import com.elvinex.carrier.ui.activities.landing.ActivityLanding

class GuestSplashScreenBehavior(
    private val intent: Intent,
    private val isOnboarded: Boolean,
    private val deepLinksMap: Map<Int, Class<*>>
) : SplashScreenBehavior {
    override fun shouldValidateToken(): Boolean {
        return false
    }

    override fun shouldInitializeFreshChat(): Boolean {
        return false
    }

    /**
     * The deep link is checked first, so a linked launch skips the onboarding check.
     */
    override fun getNextActivity(context: Context): Class<*> {
        return when {
            isDeepLinked(intent) -> getDeepLinkDestination(context)
            !isOnboarded -> {
                ActivityIntroLocalization::class.java
            }
            else -> {
                ActivityLanding::class.java
            }
        }
    }

    override fun canGetStaticApis(): Boolean {
        return isOnboarded
    }

    override fun shouldGetDriverInfo(): Boolean {
        return false
    }

    /**
     * The count is one higher when canGetStaticApis is true: 2 for an onboarded guest, 1 for one
     * who is not onboarded.
     */
    override fun getNumberOfApis(): Int {
        return if (!isOnboarded) 1
        else 2
    }

    override fun shouldGetGOSEntities(): Boolean {
        return false
    }

    /**
     * ActivityLanding is the fallback whatever the onboarding state, so a guest who is not
     * onboarded and follows an unmatched link still lands on ActivityLanding, not on the intro.
     */
    override fun getDeepLinkDestination(context: Context): Class<*> {
        return getDeepLinkData(intent)?.path?.let {
            deepLinksMap.forEach { (key, value) ->
                if (it == context.getString(key)) return@getDeepLinkDestination value
            }
            ActivityLanding::class.java
        } ?: run {
            ActivityLanding::class.java
        }
    }

    override fun shouldGetTiers(): Boolean {
        return false
    }
}
