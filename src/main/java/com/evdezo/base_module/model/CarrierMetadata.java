/*
 * Holds an immutable, serializable record of the carrier app user's persona, carrier type and
 * partner type, set once through the constructor and only read afterwards. Java serialization of
 * it succeeds only if all three field types are themselves serializable.
 */
package com.evdezo.base_module.model;

import com.evdezo.base_module.utilities.enums.CarrierType;
import com.evdezo.base_module.utilities.enums.EnumPersonaType;
import com.evdezo.base_module.utilities.enums.PartnerType;

import java.io.Serializable;

/**
 * Who uses the carrier app: kept in EnumAppName.Carrier's metadata under KEY_CARRIER_METADATA.
 */
public class CarrierMetadata implements Serializable {
    /**
     * The value is the class's full name plus the constant's name, which keeps it distinct from
     * PartnerMetadata's key in the same metadata.
     */
    public static final String KEY_CARRIER_METADATA = "com.evdezo.base_module.model.CarrierMetadata.KEY_CARRIER_METADATA";

    private final EnumPersonaType enumPersonaType;
    private final CarrierType type;
    private final PartnerType partnerType;

    public CarrierMetadata(EnumPersonaType enumPersonaType, CarrierType type, PartnerType partnerType) {
        this.enumPersonaType = enumPersonaType;
        this.type = type;
        this.partnerType = partnerType;
    }

    public EnumPersonaType getEnumPersonaType() {
        return enumPersonaType;
    }

    public CarrierType getType() {
        return type;
    }

    public PartnerType getPartnerType() {
        return partnerType;
    }
}
