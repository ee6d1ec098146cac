/*
 * Holds a loads list's search criteria: text fields, several string lists, two transaction types
 * and four flags. Copying and parceling both go through Gson. clone turns the object into JSON and
 * reads it back, and writeToParcel stores that same JSON as one string that CREATOR parses, so
 * every field travels without hand-written parcel code.
 */
package com.evdezo.transactions_api_module.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * What a loads list asks the backend for: load types, trucks, cities, commodities, statuses,
 * dates, shippers and the marketplace tab's flags. Lists left null mean "any".
 */
public class ShipmentsFilterModel implements Parcelable, Cloneable {
    /**
     * All start null; Gson leaves null fields out when writing, so they stay null through clone
     * and parcels.
     */
    private String shipmentId, from, to, formattedFrom, formattedTo, bookingNumber, containerId;
    /**
     * Typed as ArrayList, so callers can add to a returned list in place; the getters hand out the
     * live list, not a copy.
     */
    private ArrayList<String> transactionTypes, vehicles, pickupCities, dropOffCities, commodities,
            statuses, fulfilledBy, tags, entities;
    /**
     * Left null until set; Gson writes enum constants by name.
     */
    private EnumTransactionType enumTransactionType, secondTransactionType;
    /**
     * Primitive, so they default to false and are never null after a round trip.
     */
    private boolean isFiltered, isMyShippers, isRecommended, includeExpiredLoads;

    public ShipmentsFilterModel() {
    }

    /**
     * A copy whose lists can be changed without changing this filter.
     */
    @Override
    public ShipmentsFilterModel clone() {
        // The JSON round trip builds new lists and strings, so editing the copy's lists leaves
        // this filter's lists unchanged, unlike Object.clone, which would share them. super.clone
        // is never called, so no CloneNotSupportedException can arise. Each call creates two Gson
        // instances.
        return new Gson().fromJson(new Gson().toJson(this), ShipmentsFilterModel.class);
    }

    public String getShipmentId() { return shipmentId; }
    public void setShipmentId(String shipmentId) { this.shipmentId = shipmentId; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getFormattedFrom() { return formattedFrom; }
    public void setFormattedFrom(String formattedFrom) { this.formattedFrom = formattedFrom; }
    public String getFormattedTo() { return formattedTo; }
    public void setFormattedTo(String formattedTo) { this.formattedTo = formattedTo; }
    public String getBookingNumber() { return bookingNumber; }
    public void setBookingNumber(String bookingNumber) { this.bookingNumber = bookingNumber; }
    public String getContainerId() { return containerId; }
    public void setContainerId(String containerId) { this.containerId = containerId; }
    public ArrayList<String> getTransactionTypes() { return transactionTypes; }
    public void setTransactionTypes(ArrayList<String> list) { this.transactionTypes = list; }
    public ArrayList<String> getVehicles() { return vehicles; }
    public void setVehicles(ArrayList<String> list) { this.vehicles = list; }
    public ArrayList<String> getPickupCities() { return pickupCities; }
    public void setPickupCities(ArrayList<String> list) { this.pickupCities = list; }
    public ArrayList<String> getDropOffCities() { return dropOffCities; }
    public void setDropOffCities(ArrayList<String> list) { this.dropOffCities = list; }
    public ArrayList<String> getCommodities() { return commodities; }
    public void setCommodities(ArrayList<String> list) { this.commodities = list; }
    public ArrayList<String> getStatuses() { return statuses; }
    public void setStatuses(ArrayList<String> list) { this.statuses = list; }
    public ArrayList<String> getFulfilledBy() { return fulfilledBy; }
    public void setFulfilledBy(ArrayList<String> list) { this.fulfilledBy = list; }
    public ArrayList<String> getTags() { return tags; }
    public void setTags(ArrayList<String> list) { this.tags = list; }
    public ArrayList<String> getEntities() { return entities; }
    public void setEntities(ArrayList<String> list) { this.entities = list; }
    public EnumTransactionType getEnumTransactionType() { return enumTransactionType; }
    public void setEnumTransactionType(EnumTransactionType type) { this.enumTransactionType = type; }
    public EnumTransactionType getSecondTransactionType() { return secondTransactionType; }
    public void setSecondTransactionType(EnumTransactionType type) { this.secondTransactionType = type; }
    /**
     * isFiltered and getFiltered read the same flag, so callers can use either name.
     */
    public boolean isFiltered() { return isFiltered; }
    public boolean getFiltered() { return isFiltered; }
    public void setFiltered(boolean filtered) { this.isFiltered = filtered; }
    public boolean isMyShippers() { return isMyShippers; }
    public void setMyShippers(boolean myShippers) { this.isMyShippers = myShippers; }
    public boolean isRecommended() { return isRecommended; }
    public void setRecommended(boolean recommended) { this.isRecommended = recommended; }
    public boolean getIncludeExpiredLoads() { return includeExpiredLoads; }
    public void setIncludeExpiredLoads(boolean include) { this.includeExpiredLoads = include; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole filter goes in as one JSON string, and CREATOR must read it back with
        // readString.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ShipmentsFilterModel> CREATOR = new Creator<ShipmentsFilterModel>() {
        @Override
        public ShipmentsFilterModel createFromParcel(Parcel in) {
            // Gson rebuilds the filter through the no-argument constructor, so fields absent from
            // the string keep their defaults, null or false.
            return new Gson().fromJson(in.readString(), ShipmentsFilterModel.class);
        }

        @Override
        public ShipmentsFilterModel[] newArray(int size) {
            return new ShipmentsFilterModel[size];
        }
    };
}
