/*
 * Mutable holder of a carrier's sign-up data: name, password, one-time code, mobile number, the
 * chosen city, area and vehicle, a partner key, the carrier type and a default vehicle key. Every
 * field starts null and is read and written only through its getter and setter, with nothing
 * checked or derived. Being Serializable, it can be put whole into an Intent or Bundle, and its
 * BaseModel fields serialize with it.
 */
package com.evdezo.base_module.model;

import com.evdezo.base_module.utilities.enums.CarrierType;

import java.io.Serializable;

/**
 * What a new carrier enters while signing up, collected screen by screen and sent at the end.
 */
public class AddCarrierRequestModel implements Serializable {
    private String name;
    private String password;
    private String otp;
    private String mobile;
    /**
     * City, area and vehicle are kept as whole BaseModels with key and name. Two of them compare
     * equal when their keys match, whatever their names.
     */
    private BaseModel cityModel;
    private BaseModel areaModel;
    private BaseModel vehicleModel;
    private String partnerKey;
    private CarrierType carrierType;
    /**
     * Held as a key string, unlike vehicleModel, which holds the full model.
     */
    private String defaultVehicleKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public BaseModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(BaseModel cityModel) {
        this.cityModel = cityModel;
    }

    public BaseModel getAreaModel() {
        return areaModel;
    }

    public void setAreaModel(BaseModel areaModel) {
        this.areaModel = areaModel;
    }

    public BaseModel getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(BaseModel vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public CarrierType getCarrierType() {
        return carrierType;
    }

    public void setCarrierType(CarrierType carrierType) {
        this.carrierType = carrierType;
    }

    public String getDefaultVehicleKey() {
        return defaultVehicleKey;
    }

    public void setDefaultVehicleKey(String defaultVehicleKey) {
        this.defaultVehicleKey = defaultVehicleKey;
    }
}
