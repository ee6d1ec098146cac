package com.evdezo.analytics

import com.evdezo.analytics.model.eventOf
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun eventsAndGlobalPropertiesReachMixpanel() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsExt.init(app, "test-token")
        val mixpanel = MixpanelAPI.getInstance(app, "test-token")

        updateGlobalProperty("Vehicle Type" to "Jumbo")
        assertEquals("Jumbo", mixpanel.superProperties.getString("Vehicle Type"))

        // a timed event's timer ends when the event is tracked
        mixpanel.timeEvent("Viewed score page")
        Thread.sleep(1_100) // Mixpanel counts whole seconds
        assertTrue(mixpanel.eventElapsedTime("Viewed score page") > 0)
        val event = eventOf("Viewed score page", "Score" to 4.5)
        event.params["Week"] = 12
        trackEvent(event)
        assertEquals(0.0, mixpanel.eventElapsedTime("Viewed score page"), 0.0)
        assertEquals(mapOf("Score" to 4.5, "Week" to 12), event.params)
    }
}
