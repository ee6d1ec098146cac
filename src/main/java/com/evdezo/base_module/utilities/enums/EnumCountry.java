/*
 * Lists the supported countries, each with a lowercase two-letter code, and parcels them by
 * ordinal. Static helpers map a country to its mobile-number pattern from ConstantRegexBaseModule,
 * to its currency string resource, and to membership of the GCC group. An instance method returns
 * a per-country partner key. Egypt is the fallback in findByValue, getDefaultCountry and
 * getCurrency. getMobileRegex, isGCC and the other switches throw on null instead.
 */
package com.evdezo.base_module.utilities.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdezo.base_module.R;
import com.evdezo.base_module.utilities.constants.ConstantRegexBaseModule;

import java.util.Arrays;
import java.util.List;

/**
 * The value strings are what findByValue compares against. The declaration order fixes the
 * ordinals used for parcelling.
 */
public enum EnumCountry implements Parcelable {
    Egypt("eg"), Saudi("sa"), Pakistan("pk"), UAE("ae"), Bahrain("bh"),
    Oman("om"), Qatar("qa"), Kuwait("kw"), Jordan("jo");

    /**
     * Rebuilds the constant from the ordinal written by writeToParcel, so reordering constants
     * breaks parcels between sides with different orders.
     */
    public static final Creator<EnumCountry> CREATOR = new Creator<EnumCountry>() {
        @Override
        public EnumCountry createFromParcel(Parcel in) {
            return EnumCountry.values()[in.readInt()];
        }

        @Override
        public EnumCountry[] newArray(int size) {
            return new EnumCountry[size];
        }
    };

    public final String value;

    EnumCountry(String value) {
        this.value = value;
    }

    /**
     * The comparison is exact and case-sensitive: "sa" gives Saudi, but "SA", an unknown code or
     * null all fall back to Egypt.
     */
    public static EnumCountry findByValue(String value) {
        for (EnumCountry enumCountry : EnumCountry.values()) {
            if (enumCountry.value.equals(value))
                return enumCountry;
        }
        return Egypt;
    }

    /**
     * Returns a boxed Boolean that is true for every country except Egypt and Pakistan. A null
     * argument throws NullPointerException.
     */
    public static Boolean isGCC(EnumCountry enumCountry) {
        switch (enumCountry) {
            case UAE:
            case Saudi:
            case Kuwait:
            case Bahrain:
            case Oman:
            case Qatar:
            case Jordan:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns all nine countries in a fixed display order that differs from the declaration order:
     * Pakistan second, Kuwait last. Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<EnumCountry> getAllCountriesList() {
        return Arrays.asList(EnumCountry.Egypt, EnumCountry.Pakistan, EnumCountry.Saudi, EnumCountry.UAE, EnumCountry.Bahrain, EnumCountry.Oman, EnumCountry.Qatar, EnumCountry.Jordan, EnumCountry.Kuwait);
    }

    /**
     * Holds exactly the seven countries for which isGCC returns true.
     */
    public static List<EnumCountry> getGCCCountriesList() {
        return Arrays.asList(EnumCountry.Saudi, EnumCountry.UAE, EnumCountry.Bahrain, EnumCountry.Oman, EnumCountry.Qatar, EnumCountry.Jordan, EnumCountry.Kuwait);
    }

    public static EnumCountry getDefaultCountry() {
        return Egypt;
    }

    /**
     * Starts from Egypt's pattern, which is why Egypt needs no case of its own. For example, Oman
     * yields OMAN_NUMBER and Egypt keeps EGYPT_NUMBER.
     */
    public static String getMobileRegex(EnumCountry enumCountry) {
        String mobileRegex = ConstantRegexBaseModule.EGYPT_NUMBER;
        switch (enumCountry) {
            case UAE:
                mobileRegex = ConstantRegexBaseModule.UAE_NUMBER;
                break;
            case Saudi:
                mobileRegex = ConstantRegexBaseModule.SAUDI_NUMBER;
                break;
            case Bahrain:
                mobileRegex = ConstantRegexBaseModule.BAHRAIN_NUMBER;
                break;
            case Oman:
                mobileRegex = ConstantRegexBaseModule.OMAN_NUMBER;
                break;
            case Qatar:
                mobileRegex = ConstantRegexBaseModule.QATAR_NUMBER;
                break;
            case Jordan:
                mobileRegex = ConstantRegexBaseModule.JORDAN_NUMBER;
                break;
            case Kuwait:
                mobileRegex = ConstantRegexBaseModule.KUWAIT_NUMBER;
                break;
            case Pakistan:
                mobileRegex = ConstantRegexBaseModule.PAKISTAN_NUMBER;
                break;
        }
        return mobileRegex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the ordinal, paired with CREATOR above.
        dest.writeInt(this.ordinal());
    }

    /**
     * Each of the nine constants has a case, so the empty-string initial value is never returned.
     */
    public String getEvdezoPartnerKey() {
        String key = "";
        switch (this) {
            case UAE:
                key = "YOUR_UAE_PARTNER_KEY";
                break;
            case Saudi:
                key = "YOUR_SAUDI_PARTNER_KEY";
                break;
            case Kuwait:
                key = "YOUR_KUWAIT_PARTNER_KEY";
                break;
            case Egypt:
                key = "YOUR_EGYPT_PARTNER_KEY";
                break;
            case Qatar:
                key = "YOUR_QATAR_PARTNER_KEY";
                break;
            case Jordan:
                key = "YOUR_JORDAN_PARTNER_KEY";
                break;
            case Oman:
                key = "YOUR_OMAN_PARTNER_KEY";
                break;
            case Bahrain:
                key = "YOUR_BAHRAIN_PARTNER_KEY";
                break;
            case Pakistan:
                key = "YOUR_PAKISTAN_PARTNER_KEY";
                break;
        }
        return key;
    }

    /**
     * Returns a string resource id, not the text itself. Unlike getMobileRegex, a null country is
     * tolerated and gives Egypt's currency, as does the default branch.
     */
    public static int getCurrency(EnumCountry enumCountry) {
        if (enumCountry == null) {
            return R.string.currency_egypt;
        }
        switch (enumCountry) {
            case UAE:
                return R.string.currency_uae;
            case Saudi:
                return R.string.currency_saudi;
            case Bahrain:
                return R.string.currency_bahrain;
            case Oman:
                return R.string.currency_oman;
            case Qatar:
                return R.string.currency_qatar;
            case Jordan:
                return R.string.currency_jordan;
            case Kuwait:
                return R.string.currency_kuwait;
            case Egypt:
                return R.string.currency_egypt;
            case Pakistan:
                return R.string.currency_pakistan;
            default:
                return R.string.currency_egypt;
        }
    }
}
