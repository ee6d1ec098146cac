package com.evdezo.base_module.utilities.enums.basic;

import com.evdezo.base_module.R;
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;

/**
 * The five stages a load's detailed status falls into.
 */
public enum EnumBasicTransactionStatus {
    NewTransaction, AssignedTransaction, InProgressTransaction, CompletedTransaction, CancelledTransaction;

    /**
     * NO_SHIPMENTS (no load at hand) is treated like a cancelled load: the screen drops it and
     * looks for a new one.
     */
    public static EnumBasicTransactionStatus getEnumBasicTransactionStatus(EnumShipmentStatus status) {
        switch (status) {
            case NEW:
                return NewTransaction;
            case ASSIGNED_TO_PARTNER:
            case ASSIGNED_TO_CARRIER:
                return AssignedTransaction;
            case COMPLETED:
                return CompletedTransaction;
            case CANCELLED:
            case NO_SHIPMENTS:
                return CancelledTransaction;
            default:
                return InProgressTransaction;
        }
    }

    public static int getStringValueResource(EnumBasicTransactionStatus status) {
        switch (status) {
            case NewTransaction:
                return R.string.basic_status_new;
            case AssignedTransaction:
                return R.string.basic_status_assigned;
            case InProgressTransaction:
                return R.string.basic_status_in_progress;
            case CompletedTransaction:
                return R.string.basic_status_completed;
            default:
                return R.string.basic_status_cancelled;
        }
    }
}
