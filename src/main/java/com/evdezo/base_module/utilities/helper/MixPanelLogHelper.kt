package com.evdezo.base_module.utilities.helper

import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * Sends screen and action events, with their properties, to Mixpanel. A null Mixpanel sends
 * nothing.
 */
object MixPanelLogHelper {

    /**
     * The properties every event carries: who (mobile number) and when.
     */
    @JvmStatic
    fun getDefaultMixPanelEvents(mobileNumber: String?): ArrayList<MixPanelEventRequest> = arrayListOf(
        MixPanelEventRequest("Mobile Number", mobileNumber),
        MixPanelEventRequest("Timestamp", UtilitiesDates.getCurrentTimestamp())
    )

    @JvmStatic
    @JvmOverloads
    fun mixPanelEvents(
        mixPanel: MixpanelAPI?,
        eventName: String?,
        properties: ArrayList<MixPanelEventRequest> = arrayListOf()
    ) {
        val json = JSONObject()
        properties.forEach { json.put(it.key, JSONObject.wrap(it.value)) }
        mixPanel?.track(eventName, json)
    }

    /**
     * The next event of this name is sent with the time elapsed since (see stopEventTimer).
     */
    @JvmStatic
    fun startEventTimer(mixPanel: MixpanelAPI?, eventName: String?) {
        mixPanel?.timeEvent(eventName)
    }

    @JvmStatic
    fun stopEventTimer(mixPanel: MixpanelAPI?, eventName: String?) {
        mixPanel?.track(eventName)
    }

    /** As above, the event carrying the properties too. */
    @JvmStatic
    fun stopEventTimer(mixPanel: MixpanelAPI?, eventName: String?, properties: ArrayList<MixPanelEventRequest>?) =
        mixPanelEvents(mixPanel, eventName, properties ?: arrayListOf())

    /**
     * Ties later events to the account, and keeps the account's details on its Mixpanel profile.
     */
    @JvmStatic
    fun mixPanelIdentifyUser(
        mixPanel: MixpanelAPI?,
        accountKey: String?,
        mobileNumber: String?,
        fullName: String?,
        accountState: String?,
        personaName: String?
    ) {
        mixPanelIdentifyUser(mixPanel, accountKey, mobileNumber, fullName, personaName)
        mixPanel?.people?.set("Account State", accountState)
    }

    @JvmStatic
    fun mixPanelIdentifyUser(
        mixPanel: MixpanelAPI?,
        accountKey: String?,
        mobileNumber: String?,
        fullName: String?,
        personaName: String?
    ) {
        mixPanel ?: return
        mixPanel.identify(accountKey)
        mixPanel.people.identify(accountKey)
        mixPanel.people.set("Mobile Number", mobileNumber)
        mixPanel.people.set("\$name", fullName)
        mixPanel.people.set("Persona", personaName)
    }
}
