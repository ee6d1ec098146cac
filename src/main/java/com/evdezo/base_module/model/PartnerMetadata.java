package com.evdezo.base_module.model;

import com.evdezo.base_module.utilities.enums.PartnerType;

import java.io.Serializable;

/**
 * The fleet partner's kind: kept in the app name's metadata under KEY_PARTNER_METADATA.
 */
public class PartnerMetadata implements Serializable {
    public static final String KEY_PARTNER_METADATA = "com.evdezo.base_module.model.PartnerMetadata.KEY_PARTNER_METADATA";

    private final PartnerType type;

    public PartnerMetadata(PartnerType type) {
        this.type = type;
    }

    public PartnerType getType() {
        return type;
    }
}
