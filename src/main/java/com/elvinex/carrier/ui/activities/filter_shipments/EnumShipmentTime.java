/*
 * Time options passed to the filter screen as the "ENUM_SHIPMENT_TIME" Intent extra.
 */
package com.elvinex.carrier.ui.activities.filter_shipments;

public enum EnumShipmentTime {
    Past,
    Future,
    AllTimes
}
