/*
 * Carries the criteria of a shipments filter and passes them through an Android Parcel. They are
 * an id, commodity, vehicle and status lists, from/to values with display-formatted versions, and
 * an isFiltered flag. writeToParcel and the Parcel constructor must keep the same nine-field
 * order, and the list getters never return null.
 */
package com.elvinex.carrier.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShipmentsFilterModel implements Parcelable
{
    private String shipmentId, from, to, formattedFrom, formattedTo;

    public ShipmentsFilterModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipmentId);
        // Lists are written with writeStringList and read back with createStringArrayList, which
        // rebuilds them as ArrayLists to match the field type.
        dest.writeStringList(commodities);
        dest.writeStringList(vehicles);
        dest.writeStringList(statuses);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(formattedFrom);
        dest.writeString(formattedTo);
        dest.writeByte((byte) (isFiltered ? 1 : 0));
    }

    public static final Creator<ShipmentsFilterModel> CREATOR = new Creator<ShipmentsFilterModel>() {
        @Override
        public ShipmentsFilterModel createFromParcel(Parcel in) {
            return new ShipmentsFilterModel(in);
        }

        @Override
        public ShipmentsFilterModel[] newArray(int size) {
            return new ShipmentsFilterModel[size];
        }
    };

    public String getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public ArrayList<String> getCommodities() {
        // A missing list yields a fresh empty list that is not stored, so items added to it are
        // lost. Callers must pass a list to setCommodities to keep changes.
        if (commodities == null){
            return new ArrayList<>();
        }
        return commodities;
    }

    public void setCommodities(ArrayList<String> commodities) {
        this.commodities = commodities;
    }

    public ArrayList<String> getVehicles() {
        // Same rule as getCommodities: a null field gives an empty list that is not stored.
        if (vehicles == null){
            return new ArrayList<>();
        }
        return vehicles;
    }

    public void setVehicles(ArrayList<String> vehicles) {
        this.vehicles = vehicles;
    }

    public ArrayList<String> getStatuses() {
        if (statuses == null){
            return new ArrayList<>();
        }
        return statuses;
    }

    public void setStatuses(ArrayList<String> statuses) {
        this.statuses = statuses;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFormattedFrom() {
        return formattedFrom;
    }

    public void setFormattedFrom(String formattedFrom) {
        this.formattedFrom = formattedFrom;
    }

    public String getFormattedTo() {
        return formattedTo;
    }

    public void setFormattedTo(String formattedTo) {
        this.formattedTo = formattedTo;
    }

    /**
     * These fields are declared here rather than with the others, but they are parcelled in the
     * order shown in writeToParcel.
     */
    private ArrayList<String> commodities, vehicles, statuses;

    public boolean isFiltered() {
        return isFiltered;
    }

    public void setFiltered(boolean filtered) {
        isFiltered = filtered;
    }

    /**
     * Changed only through setFiltered or the Parcel; clearing the lists or the from/to values
     * does not reset it.
     */
    private boolean isFiltered;

    protected ShipmentsFilterModel(Parcel in) {
        shipmentId = in.readString();
        commodities = in.createStringArrayList();
        vehicles = in.createStringArrayList();
        statuses = in.createStringArrayList();
        from = in.readString();
        to = in.readString();
        formattedFrom = in.readString();
        formattedTo = in.readString();
        isFiltered = in.readByte() != 0;
    }
}
