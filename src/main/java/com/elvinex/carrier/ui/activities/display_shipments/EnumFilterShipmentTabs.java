/*
 * Six shipment filter tabs keyed by position, with a lookup from a position and a mapping from
 * each tab to its event label text.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

public enum EnumFilterShipmentTabs {

    All(0),
    MyShippers(1),
    Recommended(2),
    Domestic(3),
    Ports(4),
    CrossBorders(5);

    private final int value;

    EnumFilterShipmentTabs(int enumInt) {
        this.value = enumInt;
    }

    public static EnumFilterShipmentTabs findByValue(int value) {
        for (EnumFilterShipmentTabs constant : EnumFilterShipmentTabs.values()) {
            if (constant.value == value) {
                return constant;
            }
        }
        // A position that matches no constant, such as 9 or -1, falls back to All rather than
        // null.
        return All;
    }

    /**
     * Each of the six constants has its own case, so a non-null tab never yields the empty initial
     * string.
     */
    public static String getMixPanelEvent(EnumFilterShipmentTabs position) {
        String event = "";
        switch (position) {
            case All:
                event = "All";
                break;
            case MyShippers:
                event = "My Shippers";
                break;
            case Recommended:
                event = "Recommended";
                break;
            case Domestic:
                event = "Domestic";
                break;
            case Ports:
                event = "Ports";
                break;
            case CrossBorders:
                event = "Cross Borders";
                break;
        }
        return event;
    }
}
