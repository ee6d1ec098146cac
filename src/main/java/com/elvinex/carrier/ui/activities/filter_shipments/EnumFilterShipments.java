/*
 * Names the three multi-select categories the filter screen switches on.
 */
package com.elvinex.carrier.ui.activities.filter_shipments;

public enum EnumFilterShipments {
    VehicleTypes,
    CommodityTypes,
    Statuses
}
