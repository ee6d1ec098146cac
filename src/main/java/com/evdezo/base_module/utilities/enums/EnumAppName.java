/*
 * Enumerates the app variants and parcels each one as its ordinal only. It maps each variant to a
 * preference name and an app key string. Each constant also carries its own metadata Bundle, and
 * getPersonaType reads the carrier persona from it. Because enum constants are single instances,
 * that Bundle is shared process-wide by every user of the constant.
 */
package com.evdezo.base_module.utilities.enums;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.evdezo.base_module.model.CarrierMetadata;

public enum EnumAppName implements Parcelable {
    Carrier, Partner, Ops, GO, Shipper;
    /**
     * Only the ordinal is read back, so both sides must share the same constant order, and the
     * metadata Bundle does not travel with the parcel.
     */
    public static final Creator<EnumAppName> CREATOR = new Creator<EnumAppName>() {
        @Override
        public EnumAppName createFromParcel(Parcel in) {
            return EnumAppName.values()[in.readInt()];
        }

        @Override
        public EnumAppName[] newArray(int size) {
            return new EnumAppName[size];
        }
    };
    /**
     * One Bundle per constant. Anything put in stays visible to all code using that constant for
     * the life of the process.
     */
    private final Bundle metadata = new Bundle();

    /**
     * Returns the same text as the constant's name. A null argument throws NullPointerException at
     * the switch.
     */
    public static String getPrefName(EnumAppName appName) {
        String prefName = "";
        switch (appName) {
            case Carrier:
                prefName = "Carrier";
                break;
            case Partner:
                prefName = "Partner";
                break;
            case Shipper:
                prefName = "Shipper";
                break;
            case Ops:
                prefName = "Ops";
                break;
            case GO:
                prefName = "GO";
                break;
        }
        return prefName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    /**
     * Returns the fixed key string mapped to each app. Like getPrefName, a null argument throws at
     * the switch.
     */
    public static String getAppKey(EnumAppName appName) {
        String appKey = "";
        switch (appName) {
            case Carrier:
                appKey = "YOUR_CARRIER_APP_KEY";
                break;
            case Partner:
                appKey = "YOUR_PARTNER_APP_KEY";
                break;
            case Shipper:
                appKey = "YOUR_SHIPPER_APP_KEY";
                break;
            case Ops:
                appKey = "YOUR_OPS_APP_KEY";
                break;
            case GO:
                appKey = "YOUR_GO_APP_KEY";
                break;
        }
        return appKey;
    }

    public Bundle getMetadata() {
        return metadata;
    }

    /**
     * Returns the value only when the key is present and the value is an instance of clazz, so a
     * missing key and a wrong type both give null.
     */
    public <T> T getMetadata(String key, Class<T> clazz) {
        Object obj = metadata.get(key);
        if (obj != null && clazz.isInstance(obj)) {
            return clazz.cast(obj);
        }
        return null;
    }

    public EnumPersonaType getPersonaType() {
        EnumPersonaType personaType = null;
        if (this == Carrier){
            // The key is a literal string, and it must equal the key used when the CarrierMetadata
            // was put into getMetadata(). The local variable shadows the metadata field.
            CarrierMetadata metadata = getMetadata("com.evdezo.base_module.model.CarrierMetadata.KEY_CARRIER_METADATA",
                    CarrierMetadata.class);
            if (metadata != null){
                personaType = metadata.getEnumPersonaType();
            }
        } else if (this == Partner || this == GO){
            personaType = EnumPersonaType.PARTNER;
        }
        return personaType;
    }
}
