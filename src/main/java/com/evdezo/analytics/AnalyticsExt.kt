package com.evdezo.analytics

import android.content.Context
import android.os.Bundle
import com.evdezo.analytics.model.Event
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * Hands each event to the analytics services: Mixpanel, and Facebook App Events when the Facebook
 * SDK is set up. Global properties go with every later Mixpanel event. Until init, events go
 * nowhere.
 */
object AnalyticsExt {
    private var mixpanel: MixpanelAPI? = null
    private var facebook: AppEventsLogger? = null

    /**
     * Called once by the app, with its Mixpanel project token.
     */
    @JvmStatic
    fun init(context: Context, mixpanelToken: String) {
        mixpanel = MixpanelAPI.getInstance(context.applicationContext, mixpanelToken)
        facebook = if (FacebookSdk.isInitialized()) AppEventsLogger.newLogger(context.applicationContext) else null
    }

    fun trackEvent(event: Event) {
        mixpanel?.track(event.name, JSONObject(event.params as Map<*, *>))
        facebook?.logEvent(event.name, Bundle().apply {
            event.params.forEach { (key, value) -> putString(key, value?.toString()) }
        })
    }

    fun updateGlobalProperty(property: Pair<String, Any?>) {
        mixpanel?.registerSuperProperties(JSONObject(mapOf(property) as Map<*, *>))
    }
}
