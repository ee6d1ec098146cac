package com.evdezo.base_module.utilities.enums;

import static com.evdezo.base_module.utilities.enums.EnumTransactionMovementStatus.Finished;
import static com.evdezo.base_module.utilities.enums.EnumTransactionMovementStatus.HeadingToLocation;
import static com.evdezo.base_module.utilities.enums.EnumTransactionMovementStatus.New;
import static com.evdezo.base_module.utilities.enums.EnumTransactionMovementStatus.StoppedAtLocation;

import android.content.Context;

import com.evdezo.base_module.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The status of a load along its trip. Each status says whether the truck is heading to a stop or
 * stopped at one, and which kind of stop; the swipe button walks a load through them stop by stop.
 * The value (the constant's name) is what the backend sends and filters by.
 */
public enum EnumShipmentStatus {
    NEW(New, null, R.string.status_new),
    ASSIGNED_TO_PARTNER(New, null, R.string.status_assigned_to_partner),
    ASSIGNED_TO_CARRIER(New, null, R.string.status_assigned_to_carrier),
    HEADING_TO_PICKING_UP_LOCATION(HeadingToLocation, EnumAddressType.Pickup, R.string.status_heading_to_pickup),
    AT_PICKUP_LOCATION(StoppedAtLocation, EnumAddressType.Pickup, R.string.status_at_pickup),
    HEADING_TO_GATE_OUT_LOCATION(HeadingToLocation, EnumAddressType.GateOut, R.string.status_heading_to_gate_out),
    PICKING_UP_CONTAINER(StoppedAtLocation, EnumAddressType.GateOut, R.string.status_picking_up_container),
    HEADING_TO_GENSET_LOCATION(HeadingToLocation, null, R.string.status_heading_to_genset),
    AT_GENSET_LOCATION(StoppedAtLocation, null, R.string.status_at_genset),
    HEADING_TO_BOSLA_LOCATION(HeadingToLocation, null, R.string.status_heading_to_bosla),
    AT_BOSLA_LOCATION(StoppedAtLocation, null, R.string.status_at_bosla),
    HEADING_TO_BORDERS_LOCATION(HeadingToLocation, EnumAddressType.CrossBorders, R.string.status_heading_to_border),
    AT_BORDER_LOCATION(StoppedAtLocation, EnumAddressType.CrossBorders, R.string.status_at_border),
    HEADING_TO_DROP_OFF_LOCATION(HeadingToLocation, EnumAddressType.Destination, R.string.status_heading_to_drop_off),
    AT_DROP_OFF_LOCATION(StoppedAtLocation, EnumAddressType.Destination, R.string.status_at_drop_off),
    HEADING_TO_STAGING_DEPOT(HeadingToLocation, null, R.string.status_heading_to_staging_depot),
    AT_STAGING_DEPOT(StoppedAtLocation, null, R.string.status_at_staging_depot),
    HEADING_TO_EMPTY_CONTAINER_DEPOT(HeadingToLocation, null, R.string.status_heading_to_empty_container_depot),
    AT_EMPTY_CONTAINER_DEPOT(StoppedAtLocation, null, R.string.status_at_empty_container_depot),
    HEADING_TO_GATE_IN_LOCATION(HeadingToLocation, EnumAddressType.GateIn, R.string.status_heading_to_gate_in),
    DROPPING_OFF_CONTAINER(StoppedAtLocation, EnumAddressType.GateIn, R.string.status_dropping_off_container),
    COMPLETED(Finished, null, R.string.status_completed),
    CANCELLED(Finished, null, R.string.status_cancelled),
    NO_SHIPMENTS(Finished, null, R.string.status_no_shipments);

    public final String value;
    private final EnumTransactionMovementStatus movementStatus;
    private final EnumAddressType addressType;
    private final int valueResource;

    EnumShipmentStatus(EnumTransactionMovementStatus movementStatus, EnumAddressType addressType, int valueResource) {
        this.value = name();
        this.movementStatus = movementStatus;
        this.addressType = addressType;
        this.valueResource = valueResource;
    }

    /**
     * An unknown or null value gives NEW.
     */
    public static EnumShipmentStatus findByValue(String value) {
        for (EnumShipmentStatus status : values()) {
            if (status.value.equals(value)) return status;
        }
        return NEW;
    }

    public static ArrayList<String> getStatusesKeys(List<EnumShipmentStatus> statuses) {
        ArrayList<String> keys = new ArrayList<>();
        for (EnumShipmentStatus status : statuses) keys.add(status.value);
        return keys;
    }

    /**
     * Loads assigned and not finished. A prime partner sees its own assignments (ASSIGNED_TO_PARTNER)
     * in a tab of their own, so they are left out for it.
     */
    public static List<EnumShipmentStatus> getUpcomingStatuses(boolean isPrime) {
        List<EnumShipmentStatus> statuses = new ArrayList<>();
        for (EnumShipmentStatus status : values()) {
            if (status == NEW || status.movementStatus == Finished || (isPrime && status == ASSIGNED_TO_PARTNER))
                continue;
            statuses.add(status);
        }
        return statuses;
    }

    public static List<EnumShipmentStatus> getFinishedStatuses() {
        return Arrays.asList(COMPLETED, CANCELLED);
    }

    public static List<EnumShipmentStatus> getPrimeAssignedStatuses() {
        return Arrays.asList(ASSIGNED_TO_PARTNER);
    }

    /**
     * Every status a load can have, NO_SHIPMENTS (no load at all) left out.
     */
    public static List<EnumShipmentStatus> getAllStatuses() {
        List<EnumShipmentStatus> statuses = new ArrayList<>(Arrays.asList(values()));
        statuses.remove(NO_SHIPMENTS);
        return statuses;
    }

    /**
     * The trip's statuses in order for the kind of load, ending with COMPLETED.
     */
    public static ArrayList<EnumShipmentStatus> getStatusesArrayList(EnumTransactionType type) {
        switch (type) {
            case Import:
            case Export:
                return new ArrayList<>(Arrays.asList(HEADING_TO_GATE_OUT_LOCATION, PICKING_UP_CONTAINER,
                        HEADING_TO_GENSET_LOCATION, AT_GENSET_LOCATION, HEADING_TO_BOSLA_LOCATION, AT_BOSLA_LOCATION,
                        HEADING_TO_DROP_OFF_LOCATION, AT_DROP_OFF_LOCATION, HEADING_TO_STAGING_DEPOT, AT_STAGING_DEPOT,
                        HEADING_TO_EMPTY_CONTAINER_DEPOT, AT_EMPTY_CONTAINER_DEPOT, HEADING_TO_GATE_IN_LOCATION,
                        DROPPING_OFF_CONTAINER, COMPLETED));
            case CrossBorder:
                return new ArrayList<>(Arrays.asList(HEADING_TO_PICKING_UP_LOCATION, AT_PICKUP_LOCATION,
                        HEADING_TO_BORDERS_LOCATION, AT_BORDER_LOCATION, HEADING_TO_DROP_OFF_LOCATION,
                        AT_DROP_OFF_LOCATION, COMPLETED));
            default:
                return new ArrayList<>(Arrays.asList(HEADING_TO_PICKING_UP_LOCATION, AT_PICKUP_LOCATION,
                        HEADING_TO_DROP_OFF_LOCATION, AT_DROP_OFF_LOCATION, COMPLETED));
        }
    }

    /**
     * The list index of the stop the next status is about, given the index of the current stop:
     * the first stop before the trip starts, the same stop while heading to it, the next one once
     * there. An index past the last stop means the trip is over.
     */
    public static int getNextAddressOrder(EnumShipmentStatus status, int currentAddressIndex) {
        switch (status.movementStatus) {
            case New:
                return 0;
            case HeadingToLocation:
                return currentAddressIndex;
            default:
                return currentAddressIndex + 1;
        }
    }

    /**
     * Heading to a stop turns into being at it; being at a stop (or not started) turns into heading
     * to the next stop, whose kind is given. Leg types, country and load type choose no other path
     * here.
     */
    public static EnumShipmentStatus getNextShipmentStatus(EnumShipmentStatus status, EnumAddressType nextAddressType,
                                                           Object legTypes, EnumCountry country, EnumTransactionType type) {
        if (status.movementStatus == HeadingToLocation) {
            return values()[status.ordinal() + 1];
        }
        switch (nextAddressType) {
            case Pickup:
                return HEADING_TO_PICKING_UP_LOCATION;
            case GateOut:
                return HEADING_TO_GATE_OUT_LOCATION;
            case GateIn:
                return HEADING_TO_GATE_IN_LOCATION;
            case CrossBorders:
                return HEADING_TO_BORDERS_LOCATION;
            default:
                return HEADING_TO_DROP_OFF_LOCATION;
        }
    }

    public static EnumTransactionMovementStatus getTransactionMovementStatus(EnumShipmentStatus status) {
        return status.movementStatus;
    }

    /**
     * The kind of stop a status is about; Pickup for statuses about no stop.
     */
    public static EnumAddressType getAddressTypeFromShipmentStatus(EnumShipmentStatus status) {
        return status.addressType == null ? EnumAddressType.Pickup : status.addressType;
    }

    public static String getStatusValue(Context context, EnumShipmentStatus status) {
        return context.getString(getStatusValueResource(status));
    }

    public static int getStatusValueResource(EnumShipmentStatus status) {
        return status.valueResource;
    }

    public static boolean isInTrip(EnumShipmentStatus status) {
        return status != null && (status.movementStatus == HeadingToLocation || status.movementStatus == StoppedAtLocation);
    }

    public static boolean isNewTransaction(EnumShipmentStatus status) {
        return status.movementStatus == New;
    }

    public static boolean isCompletedTransactions(EnumShipmentStatus status) {
        return status == COMPLETED;
    }

    public static boolean isCancelledTransaction(EnumShipmentStatus status) {
        return status == CANCELLED;
    }
}
