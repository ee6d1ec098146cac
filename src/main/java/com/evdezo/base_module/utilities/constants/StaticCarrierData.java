package com.evdezo.base_module.utilities.constants;

import com.evdezo.base_module.utilities.enums.CarrierType;

/**
 * The carrier being signed up: which partner it joins (none for an independent carrier) and its
 * type. Read as StaticCarrierData.carrierData or StaticCarrierData.getCarrierData().
 */
public class StaticCarrierData {

    public static CarrierData carrierData = new CarrierData(null, CarrierType.IO);

    public static CarrierData getCarrierData() {
        return carrierData;
    }

    public static class CarrierData {
        private final String partnerKey;
        private final CarrierType carrierType;

        public CarrierData(String partnerKey, CarrierType carrierType) {
            this.partnerKey = partnerKey;
            this.carrierType = carrierType;
        }

        public String getPartnerKey() {
            return partnerKey;
        }

        public CarrierType getCarrierType() {
            return carrierType;
        }
    }
}
