/*
 * Holds one load with its stops, pricing, truck, status, payment, carrier and summaries, plus the
 * expiry flag that the timer contract reads and writes. The stop helpers search addressesList
 * either by position or by each stop's order number. Parceling writes the whole object as one Gson
 * JSON string and CREATOR parses it back, so nested models travel with it. Gson works on fields,
 * so fields without setters, such as price and weight, are still filled from JSON.
 */
package com.evdezo.transactions_api_module.model;

import android.os.Parcel;

import com.evdezo.base_module.components.text_views.timer.controller.TimerContract;
import com.evdezo.base_module.model.BaseModel;
import com.evdezo.base_module.model.LocationModel;
import com.evdezo.base_module.utilities.enums.EnumCountry;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;
import com.evdezo.base_module.utilities.enums.EnumTransactionType;
import com.evdezo.transactions_api_module.controllers.bidding.EnumBiddingStatus;
import com.evdezo.transactions_api_module.enums.EnumFulFilledByType;
import com.evdezo.transactions_api_module.enums.EnumPaymentStatus;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One load (a transaction of a job) as the backend describes it: its stops, price, truck, status
 * along the trip, payment state and the carrier working it. The field names are the JSON names of
 * the backend's load objects, so Gson reads and writes it whole (also for parcels and storage).
 */
public class TransactionModel implements TimerContract.Expirable {
    /**
     * Gson builds this object through the no-argument constructor, so each initializer below is
     * the value a field keeps when its name is absent from the JSON.
     */
    private String key = "";
    private String id = "";
    private String jobKey = "";
    private String partnerKey = "";
    private EnumTransactionType enumTransactionType = EnumTransactionType.Domestic;
    /**
     * Together with the transaction type above, these are the only enum fields given defaults,
     * Domestic and NEW.
     */
    private EnumShipmentStatus enumShiftStatus = EnumShipmentStatus.NEW;
    /**
     * Null until set, so readers of the payment, country, bid and fulfilment fields must allow
     * null.
     */
    private EnumPaymentStatus enumPaymentStatus;
    private EnumCountry enumCountry;
    private String enumLegTypes;
    private EnumBiddingStatus bidStatus;
    private EnumFulFilledByType fulfilledBy;
    /**
     * Stops in list order; the first is the pickup and the last the destination, whatever their
     * order numbers say.
     */
    private ArrayList<LocationModel> addressesList = new ArrayList<>();
    private ArrayList<BaseModel> accessoriesList = new ArrayList<>();
    private ArrayList<String> carriersKeys = new ArrayList<>();
    private BaseModel pricingUnit = new BaseModel();
    private BaseModel commodityModel = new BaseModel();
    private BaseModel vehicleType = new BaseModel();
    /**
     * containerType, shipperModel, transactionReferenceModel and timerMetadata have no
     * initializer, so they stay null unless the JSON or a setter fills them.
     */
    private BaseModel containerType;
    /**
     * An empty CarrierModel by default, so a load without carrier data still returns a non-null
     * object; if set to null, Gson leaves it out when parceling, and the copy read back holds a
     * fresh empty CarrierModel.
     */
    private CarrierModel carrierModel = new CarrierModel();
    private ShipperModel shipperModel;
    private TransactionReferenceModel transactionReferenceModel;
    private JobsStatusBreakdownModel jobsStatusBreakdownModel = new JobsStatusBreakdownModel();
    private FinancialBreakdownSummaryModel financialBreakdownSummary = new FinancialBreakdownSummaryModel();
    private TimerMetadata timerMetadata;
    /**
     * Amounts are plain doubles read straight from JSON numbers; an absent one stays 0.0.
     */
    private double price;
    private double bonus;
    private double sellingPrice;
    private double returnPrice;
    private double carrierNetPrice;
    private double weight;
    private int numberOfAvailableTransactions;
    private int numberOfBids;
    /**
     * The load's own order, separate from the stop order numbers that getAddressLocationIndex
     * searches.
     */
    private int order;
    private String paydayDate = "";
    private String reason;
    private boolean isEligibleForInstantBooking;
    /**
     * Primitive booleans default to false when absent from the JSON; Gson matches them by field
     * name, such as isReturnLoad.
     */
    private boolean isRecommended;
    private boolean isReturnLoad;
    private boolean isCarrierCancellationRequested;
    private boolean isGeofenced;
    private boolean isCancellable;
    private boolean confirmable;
    private boolean isAlreadyConfirmed;
    /**
     * Backs isExpired and setExpired from the Expirable contract; as a plain field it also travels
     * in the parcel JSON.
     */
    private boolean isExpired;

    public TransactionModel() {
    }

    /**
     * The stop whose order is given; null when the load has no such stop.
     */
    public LocationModel getAddressLocationFromOrder(int order) {
        // Looks up the index first, so a miss (-1) returns null instead of throwing; e.g. stops
        // with orders 1, 2, 3 and order 5 give null.
        int index = getAddressLocationIndex(order);
        return index < 0 ? null : addressesList.get(index);
    }

    /**
     * The list index of the stop whose order is given, -1 when there is none.
     */
    public int getAddressLocationIndex(int order) {
        // A linear scan that returns the first match, so with duplicate order numbers the earliest
        // stop in the list wins; e.g. orders 1, 2, 3 and order 2 give index 1.
        for (int i = 0; i < addressesList.size(); i++) {
            if (addressesList.get(i).getOrder() == order) return i;
        }
        return -1;
    }

    /**
     * The first stop; null when the load has no stops.
     */
    public LocationModel getPickupLocation() {
        // Goes by list position, not order number; with a single stop, this and
        // getDestinationLocation return the same object.
        return addressesList.isEmpty() ? null : addressesList.get(0);
    }

    /**
     * The last stop; null when the load has no stops.
     */
    public LocationModel getDestinationLocation() {
        // size() - 1 is reached only after the empty check, so an empty list never indexes -1.
        return addressesList.isEmpty() ? null : addressesList.get(addressesList.size() - 1);
    }

    /**
     * confirmed and isConfirmed both read isAlreadyConfirmed, and setIsAlreadyConfirmed is its
     * only setter.
     */
    public boolean confirmed() {
        return isAlreadyConfirmed;
    }

    public boolean isConfirmed() {
        return isAlreadyConfirmed;
    }

    public void setIsAlreadyConfirmed(boolean alreadyConfirmed) {
        isAlreadyConfirmed = alreadyConfirmed;
    }

    /**
     * Returns the same field as getWeight.
     */
    public double getWeightAsDouble() {
        return weight;
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getJobKey() { return jobKey; }
    public void setJobKey(String jobKey) { this.jobKey = jobKey; }
    public String getPartnerKey() { return partnerKey; }
    public void setPartnerKey(String partnerKey) { this.partnerKey = partnerKey; }
    public EnumTransactionType getEnumTransactionType() { return enumTransactionType; }
    public void setEnumTransactionType(EnumTransactionType type) { this.enumTransactionType = type; }
    public EnumShipmentStatus getEnumShiftStatus() { return enumShiftStatus; }
    public void setEnumShiftStatus(EnumShipmentStatus status) { this.enumShiftStatus = status; }
    public EnumPaymentStatus getEnumPaymentStatus() { return enumPaymentStatus; }
    public void setEnumPaymentStatus(EnumPaymentStatus status) { this.enumPaymentStatus = status; }
    public EnumCountry getEnumCountry() { return enumCountry; }
    public void setEnumCountry(EnumCountry enumCountry) { this.enumCountry = enumCountry; }
    public String getEnumLegTypes() { return enumLegTypes; }
    public void setEnumLegTypes(String enumLegTypes) { this.enumLegTypes = enumLegTypes; }
    public EnumBiddingStatus getBidStatus() { return bidStatus; }
    public void setBidStatus(EnumBiddingStatus bidStatus) { this.bidStatus = bidStatus; }
    public EnumFulFilledByType getFulfilledBy() { return fulfilledBy; }
    public void setFulfilledBy(EnumFulFilledByType fulfilledBy) { this.fulfilledBy = fulfilledBy; }
    /**
     * The getters return the live lists, and the setters store the given list itself, so edits on
     * either side show in this load and its stop lookups.
     */
    public ArrayList<LocationModel> getAddressesList() { return addressesList; }
    public void setAddressesList(ArrayList<LocationModel> list) { this.addressesList = list; }
    public ArrayList<BaseModel> getAccessoriesList() { return accessoriesList; }
    public void setAccessoriesList(ArrayList<BaseModel> list) { this.accessoriesList = list; }
    public ArrayList<String> getCarriersKeys() { return carriersKeys; }
    public void setCarriersKeys(ArrayList<String> carriersKeys) { this.carriersKeys = carriersKeys; }
    public BaseModel getPricingUnit() { return pricingUnit; }
    public void setPricingUnit(BaseModel pricingUnit) { this.pricingUnit = pricingUnit; }
    public BaseModel getCommodityModel() { return commodityModel; }
    public void setCommodityModel(BaseModel commodityModel) { this.commodityModel = commodityModel; }
    public BaseModel getVehicleType() { return vehicleType; }
    public void setVehicleType(BaseModel vehicleType) { this.vehicleType = vehicleType; }
    public BaseModel getContainerType() { return containerType; }
    public void setContainerType(BaseModel containerType) { this.containerType = containerType; }
    public CarrierModel getCarrierModel() { return carrierModel; }
    public void setCarrierModel(CarrierModel carrierModel) { this.carrierModel = carrierModel; }
    public ShipperModel getShipperModel() { return shipperModel; }
    public void setShipperModel(ShipperModel shipperModel) { this.shipperModel = shipperModel; }
    public TransactionReferenceModel getTransactionReferenceModel() { return transactionReferenceModel; }
    public void setTransactionReferenceModel(TransactionReferenceModel model) { this.transactionReferenceModel = model; }
    public JobsStatusBreakdownModel getJobsStatusBreakdownModel() { return jobsStatusBreakdownModel; }
    public void setJobsStatusBreakdownModel(JobsStatusBreakdownModel model) { this.jobsStatusBreakdownModel = model; }
    public FinancialBreakdownSummaryModel getFinancialBreakdownSummary() { return financialBreakdownSummary; }
    public void setFinancialBreakdownSummary(FinancialBreakdownSummaryModel model) { this.financialBreakdownSummary = model; }
    public TimerMetadata getTimerMetadata() { return timerMetadata; }
    public void setTimerMetadata(TimerMetadata timerMetadata) { this.timerMetadata = timerMetadata; }
    /**
     * price and weight have getters only, but Gson sets them straight from the JSON.
     */
    public double getPrice() { return price; }
    public double getBonus() { return bonus; }
    public void setBonus(double bonus) { this.bonus = bonus; }
    public double getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(double sellingPrice) { this.sellingPrice = sellingPrice; }
    public double getReturnPrice() { return returnPrice; }
    public void setReturnPrice(double returnPrice) { this.returnPrice = returnPrice; }
    public double getCarrierNetPrice() { return carrierNetPrice; }
    public void setCarrierNetPrice(double carrierNetPrice) { this.carrierNetPrice = carrierNetPrice; }
    public double getWeight() { return weight; }
    public int getNumberOfAvailableTransactions() { return numberOfAvailableTransactions; }
    public void setNumberOfAvailableTransactions(int number) { this.numberOfAvailableTransactions = number; }
    public int getNumberOfBids() { return numberOfBids; }
    public void setNumberOfBids(int numberOfBids) { this.numberOfBids = numberOfBids; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getPaydayDate() { return paydayDate; }
    public void setPaydayDate(String paydayDate) { this.paydayDate = paydayDate; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public boolean isEligibleForInstantBooking() { return isEligibleForInstantBooking; }
    public void setEligibleForInstantBooking(boolean eligible) { this.isEligibleForInstantBooking = eligible; }
    public boolean isRecommended() { return isRecommended; }
    public void setRecommended(boolean recommended) { this.isRecommended = recommended; }
    public boolean isReturnLoad() { return isReturnLoad; }
    public void setReturnLoad(boolean returnLoad) { this.isReturnLoad = returnLoad; }
    public boolean isCarrierCancellationRequested() { return isCarrierCancellationRequested; }
    public void setCarrierCancellationRequested(boolean requested) { this.isCarrierCancellationRequested = requested; }
    public boolean isGeofenced() { return isGeofenced; }
    public void setGeofenced(boolean geofenced) { this.isGeofenced = geofenced; }
    public boolean isCancellable() { return isCancellable; }
    public void setCancellable(boolean cancellable) { this.isCancellable = cancellable; }
    public boolean isConfirmable() { return confirmable; }
    public void setConfirmable(boolean confirmable) { this.confirmable = confirmable; }

    @Override
    public boolean isExpired() { return isExpired; }

    @Override
    public void setExpired(boolean expired) { this.isExpired = expired; }

    /**
     * The Parcelable methods reach this class through the Expirable contract, the only interface
     * it names; 0 means no file descriptors inside.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object becomes one JSON string, nested lists and models included; Gson leaves
        // null fields out, so they come back as their initializer values.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TransactionModel> CREATOR = new Creator<TransactionModel>() {
        @Override
        public TransactionModel createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote; a malformed string makes Gson
            // throw here rather than return a partial load.
            return new Gson().fromJson(in.readString(), TransactionModel.class);
        }

        @Override
        public TransactionModel[] newArray(int size) {
            return new TransactionModel[size];
        }
    };
}
