package com.evdezo.tcash.ui.base

import androidx.appcompat.app.AppCompatActivity
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.tcash.analytics.Events
import com.evdezo.tcash.analytics.getEventViewScreenName
import com.mixpanel.android.mpmetrics.MixpanelAPI

/**
 * A T-Cash screen: it reports to the Mixpanel project it was opened with, logs its screen view on
 * each resume and times how long it stays shown.
 */
abstract class ActivityBaseTCash : AppCompatActivity() {
    private var mixpanel: MixpanelAPI? = null

    fun initializeMixpanel(mixpanelToken: String) {
        mixpanel = MixpanelAPI.getInstance(this, mixpanelToken)
        Events.mixpanel = mixpanel
    }

    abstract fun getScreenTimerEvent(): String

    override fun onResume() {
        super.onResume()
        javaClass.getEventViewScreenName()?.let { MixPanelLogHelper.mixPanelEvents(mixpanel, it) }
        MixPanelLogHelper.startEventTimer(mixpanel, getScreenTimerEvent())
    }

    override fun onStop() {
        super.onStop()
        MixPanelLogHelper.stopEventTimer(mixpanel, getScreenTimerEvent())
    }
}
