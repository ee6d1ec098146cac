package com.evdezo.base_module.utilities.enums;

/**
 * Where a trip stands between two stops; see EnumShipmentStatus.getTransactionMovementStatus.
 */
public enum EnumTransactionMovementStatus {
    New, HeadingToLocation, StoppedAtLocation, Finished
}
