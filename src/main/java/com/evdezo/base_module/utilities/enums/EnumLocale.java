/*
 * Lists the supported UI languages with their language codes. It keeps one process-wide current
 * locale, which starts as English and is replaced through setCurrentLocale. Static helpers resolve
 * codes, default languages per app, selector positions, java.util.Locale objects and text
 * direction. Constants are parcelled by ordinal.
 */
package com.evdezo.base_module.utilities.enums;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public enum EnumLocale implements Parcelable {
    Arabic("ar"),
    Urdu("ur"),
    English("en");

    /**
     * Enum constants are built before this static field, so calling getDefaultLanguage here is
     * valid. The value is mutable shared state with no null check on update.
     */
    private static EnumLocale currentLocale = getDefaultLanguage();

    public final String value;

    EnumLocale(String value) {
        this.value = value;
    }

    /**
     * An unknown or null code falls back to English.
     */
    public static EnumLocale findByValue(String parameterValue) {
        for (EnumLocale enumLocale : EnumLocale.values()) {
            if (enumLocale.value.equals(parameterValue))
                return enumLocale;
        }
        return getDefaultLanguage();
    }


    public static EnumLocale getDefaultLanguage() {
        return English;
    }

    /**
     * Shipper gets English, a null app gets English, and every other app gets Arabic.
     */
    public static EnumLocale getDefaultLanguage(EnumAppName appName) {
        if (appName == null) {
            return getDefaultLanguage();
        }

        switch (appName) {
            case Shipper:
                return English;
            default:
                return Arabic;
        }
    }

    /**
     * English and Urdu share position 1, so a position cannot be mapped back to one locale. A null
     * locale gives -1.
     */
    public static int getPosition(EnumLocale enumLocale) {
        if (enumLocale == null)
            return -1;
        switch (enumLocale) {
            case Arabic:
                return 0;
            case English:
            case Urdu:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * English maps to Locale.US rather than a bare "en" locale. A null argument throws
     * NullPointerException at the switch.
     */
    public static Locale getSystemLocaleLocale(EnumLocale enumLocale) {
        switch (enumLocale) {
            case Arabic:
                return new Locale("ar");
            case English:
                return Locale.US;
            case Urdu:
                return new Locale("ur");
            default:
                return null;
        }
    }

    /**
     * Every locale other than English counts as right-to-left, so both Arabic and Urdu return
     * true. A null argument throws.
     */
    public static boolean isRTL(EnumLocale enumLocale) {
        return switch (enumLocale) {
            case English -> false;
            default -> true;
        };
    }

    public static EnumLocale getCurrentLocale() {
        return currentLocale;
    }

    public static void setCurrentLocale(EnumLocale currentLocale) {
        EnumLocale.currentLocale = currentLocale;
    }

    /**
     * Reads back the ordinal written by writeToParcel, so the constant order must match on both
     * sides.
     */
    public static final Creator<EnumLocale> CREATOR = new Creator<EnumLocale>() {
        @Override
        public EnumLocale createFromParcel(Parcel in) {
            return EnumLocale.values()[in.readInt()];
        }

        @Override
        public EnumLocale[] newArray(int size) {
            return new EnumLocale[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
