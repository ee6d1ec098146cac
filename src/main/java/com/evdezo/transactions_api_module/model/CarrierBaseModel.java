/*
 * Carries a carrier's key, name, mobile number and vehicle type between screens, either copied
 * from a CarrierModel or rebuilt from a Parcel.
 */
package com.evdezo.transactions_api_module.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdezo.base_module.model.BaseModel;

/**
 * A carrier picked in a filter or handed between screens. Java, so that Kotlin callers read its
 * name and number as platform types: the deep link leaves absent ones null, while the assigned
 * entity mapper hands a present name on as text.
 */
public class CarrierBaseModel implements Parcelable {
    private String key = "";
    private String fullName;
    private String mobileNumber;
    /**
     * Starts as an empty BaseModel, but setVehicleType accepts null, and a null written to a
     * parcel reads back null.
     */
    private BaseModel vehicleType = new BaseModel();

    public CarrierBaseModel() {
    }

    /**
     * Keeps the same vehicle type object as the source and leaves its plate number and account
     * state behind.
     */
    public CarrierBaseModel(CarrierModel carrierModel) {
        this.key = carrierModel.getKey();
        this.fullName = carrierModel.getFullName();
        this.mobileNumber = carrierModel.getMobileNumber();
        this.vehicleType = carrierModel.getVehicleType();
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other shifts every later value. A null key written out comes back null.
     */
    protected CarrierBaseModel(Parcel in) {
        key = in.readString();
        fullName = in.readString();
        mobileNumber = in.readString();
        vehicleType = in.readParcelable(BaseModel.class.getClassLoader());
    }

    public static final Creator<CarrierBaseModel> CREATOR = new Creator<CarrierBaseModel>() {
        @Override
        public CarrierBaseModel createFromParcel(Parcel in) {
            return new CarrierBaseModel(in);
        }

        @Override
        public CarrierBaseModel[] newArray(int size) {
            return new CarrierBaseModel[size];
        }
    };

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getMobileNumber() { return mobileNumber; }
    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
    public BaseModel getVehicleType() { return vehicleType; }
    public void setVehicleType(BaseModel vehicleType) { this.vehicleType = vehicleType; }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(fullName);
        dest.writeString(mobileNumber);
        dest.writeParcelable(vehicleType, flags);
    }
}
