/*
 * Chooses what the splash screen does for a partner user. Every flag and the API count are fixed,
 * because nothing about the partner's state is passed in. Unlike the other behaviors, it turns off
 * vehicle categories. A deep link is resolved against the given map, with PartnerMainActivity as
 * the fallback.
 */
package com.elvinex.carrier.injection.screen.splash

import android.content.Context
import android.content.Intent
import com.elvinex.carrier.ui.activities.PartnerMainActivity

class PartnerSplashScreenBehavior(
    private val intent: Intent,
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
        else PartnerMainActivity::class.java
    }

    /**
     * The count is constant because none of the flags here vary.
     */
    override fun getNumberOfApis(): Int {
        return 6
    }

    override fun shouldGetGOSEntities(): Boolean {
        return true
    }

    override fun shouldGetDriverInfo(): Boolean {
        return false
    }

    override fun canGetStaticApis(): Boolean {
        return true
    }

    override fun shouldGetTiers(): Boolean {
        return true
    }

    override fun shouldGetVehicleCategories(): Boolean {
        return false
    }

    /**
     * The injector passes in the carrier map, so a matched link resolves to one of the activities
     * listed in that map.
     */
    override fun getDeepLinkDestination(context: Context): Class<*> {
        return getDeepLinkData(intent)?.path?.let {
            deepLinksMap.forEach { model ->
                if (it == context.getString(model.key)) return@getDeepLinkDestination model.value
            }
            PartnerMainActivity::class.java
        } ?: run {
            PartnerMainActivity::class.java
        }
    }
}
