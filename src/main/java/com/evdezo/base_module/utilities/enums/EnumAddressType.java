/*
 * Maps each kind of stop to its backend key, and through three switches to a name string, an
 * icon-font glyph string and a color resource. findByKey turns a backend key back into its
 * constant.
 */
package com.evdezo.base_module.utilities.enums;

import com.evdezo.base_module.R;

/**
 * The kind of a stop of a load. Keys are the backend's address-type keys.
 */
public enum EnumAddressType {
    Pickup("at4c56e7469e809bd1"),
    Destination("at45d2608724da970c"),
    GateOut("at5653aca168c6b200"),
    GateIn("at60569c5666598912"),
    CrossBorders("at5938594a94c92153");

    public final String key;

    EnumAddressType(String key) {
        this.key = key;
    }

    /**
     * Null for a key the app does not know.
     */
    public static EnumAddressType findByKey(String key) {
        for (EnumAddressType type : values()) {
            // Keys match in any letter case; a null key matches nothing, so the method returns
            // null for it.
            if (type.key.equalsIgnoreCase(key)) return type;
        }
        return null;
    }

    public static int getAddressTypeNameResource(EnumAddressType type) {
        // Destination has no case and reaches default, as would any constant added later without
        // one; a null type throws NullPointerException at the switch.
        switch (type) {
            case Pickup:
                return R.string.address_type_pickup;
            case GateOut:
                return R.string.address_type_gate_out;
            case GateIn:
                return R.string.address_type_gate_in;
            case CrossBorders:
                return R.string.address_type_cross_borders;
            default:
                return R.string.address_type_destination;
        }
    }

    /**
     * The icon glyph (a string resource drawn with the icon font).
     */
    public static int getAddressTypeIcon(EnumAddressType type) {
        switch (type) {
            case Pickup:
                return R.string.fa_pickup_address;
            case GateOut:
                return R.string.fa_gate_out_address;
            case GateIn:
                return R.string.fa_gate_in_address;
            case CrossBorders:
                return R.string.fa_cross_borders_address;
            default:
                return R.string.fa_destination_address;
        }
    }

    /**
     * GateOut and GateIn share blue, and Destination gets red_dark through default.
     */
    public static int getAddrressTypeIconColor(EnumAddressType type) {
        switch (type) {
            case Pickup:
                return R.color.address_pickup;
            case GateOut:
            case GateIn:
                return R.color.blue;
            case CrossBorders:
                return R.color.orange;
            default:
                return R.color.red_dark;
        }
    }
}
