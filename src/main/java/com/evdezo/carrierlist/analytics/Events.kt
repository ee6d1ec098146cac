/*
 * Builds the fleet screens' analytics events, each an Event with a fixed name and a map of
 * properties, and hands it to AnalyticsExt.trackEvent. The call event and the shipments event
 * share one property set built by carrierParams.
 */
package com.evdezo.carrierlist.analytics

import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.Event
import com.evdezo.carrierlist.models.Carrier

/** The fleet screens' events, sent through the analytics module. */
object Events {
    /**
     * The count is the only property: 12 carriers gives a map of "Carriers Count" to 12.
     */
    fun logOpenCarriersScreen(carriersCount: Int) =
        AnalyticsExt.trackEvent(Event("Viewed Carriers Map", mapOf("Carriers Count" to carriersCount)))

    fun clickOnAddDriver() = AnalyticsExt.trackEvent(Event("Click on add driver"))

    fun clickOnCarrier(name: String, mobile: String) =
        AnalyticsExt.trackEvent(Event("Click on carrier", mapOf("Driver Name" to name, "Driver Mobile" to mobile)))

    /**
     * Carries the same five properties as clickOnCarrierShipments; only the event name differs.
     */
    fun clickOnCallCarrier(name: String, partnerKey: String, lastSeen: String, status: String, vehicleType: String) =
        AnalyticsExt.trackEvent(Event("Click on call carrier", carrierParams(name, partnerKey, lastSeen, status, vehicleType)))

    fun clickOnCarrierShipments(name: String, partnerKey: String, lastSeen: String, status: String, vehicleType: String) =
        AnalyticsExt.trackEvent(Event("Click on carrier shipments", carrierParams(name, partnerKey, lastSeen, status, vehicleType)))

    /**
     * Reads the name and key from the carrier's basicCarrierInfo instead of taking them as
     * arguments.
     */
    fun trackClickCarrierProfile(carrier: Carrier) = AnalyticsExt.trackEvent(
        Event("Click on carrier profile", mapOf("Driver Name" to carrier.basicCarrierInfo.name, "Driver Key" to carrier.basicCarrierInfo.key))
    )

    /**
     * Builds the five-key map; mapOf keeps the pairs in the order given.
     */
    private fun carrierParams(name: String, partnerKey: String, lastSeen: String, status: String, vehicleType: String) =
        mapOf("Driver Name" to name, "Partner Key" to partnerKey, "Last Seen" to lastSeen, "Status" to status, "Vehicle Type" to vehicleType)
}
