/*
 * Three shipment tabs, each with a primary position and a secondary position, and lookups that
 * return the matching constant or null when no constant has that number.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

public enum EnumDisplayShipmentTabs {

    Upcoming(0, 1),
    History(1, 2),
    Assigned(2, 0);

    private final int value;
    /**
     * A second ordering of the same tabs: secondary 0 is Assigned, while primary 0 is Upcoming.
     */
    private final int secondaryOrderValue;

    EnumDisplayShipmentTabs(int enumInt, int secondInt) {
        this.value = enumInt;
        this.secondaryOrderValue = secondInt;
    }

    public static EnumDisplayShipmentTabs findByValue(int value) {
        for (EnumDisplayShipmentTabs constant : EnumDisplayShipmentTabs.values()) {
            if (constant.value == value) {
                return constant;
            }
        }
        return null;
    }

    public static EnumDisplayShipmentTabs findBySecondaryOrderValue(int value) {
        for (EnumDisplayShipmentTabs constant : EnumDisplayShipmentTabs.values()) {
            if (constant.secondaryOrderValue == value) {
                return constant;
            }
        }
        return null;
    }
}
