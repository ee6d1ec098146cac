/*
 * Names the four kinds of load, maps the backend's text to a constant and a constant to its label
 * resource, and carries a constant through a Parcel. The parcel holds only the ordinal, so
 * writeToParcel and CREATOR depend on the constants keeping their declaration order.
 */
package com.evdezo.base_module.utilities.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdezo.base_module.R;

/**
 * The kind of a load. The value is what the backend sends and filters by.
 */
public enum EnumTransactionType implements Parcelable {
    Domestic("Domestic"), Import("Import"), Export("Export"), CrossBorder("CrossBorder");

    public final String value;

    EnumTransactionType(String value) {
        this.value = value;
    }

    /**
     * An unknown or null value gives Domestic, like the other lookups that fall back to a default.
     */
    public static EnumTransactionType findByValue(String value) {
        for (EnumTransactionType type : values()) {
            // equalsIgnoreCase is false for null, so null falls through to Domestic; "import"
            // matches Import.
            if (type.value.equalsIgnoreCase(value)) return type;
        }
        return Domestic;
    }

    public static int getEnumTransactionTypeString(EnumTransactionType type) {
        switch (type) {
            case Import:
                return R.string.text_load_type_import;
            case Export:
                return R.string.text_load_type_export;
            case CrossBorder:
                return R.string.text_load_type_cross_border;
            default:
                // Domestic reaches this default; a null type throws NullPointerException in the
                // switch instead.
                return R.string.text_load_type_domestic;
        }
    }

    public static final Creator<EnumTransactionType> CREATOR = new Creator<EnumTransactionType>() {
        @Override
        public EnumTransactionType createFromParcel(Parcel in) {
            // An int outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return EnumTransactionType.values()[in.readInt()];
        }

        @Override
        public EnumTransactionType[] newArray(int size) {
            return new EnumTransactionType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with createFromParcel.
        dest.writeInt(ordinal());
    }
}
