/*
 * Callback contract through which an implementer is told a shipment's new status.
 */
package com.elvinex.carrier.ui.activities.home.interfaces;

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus;

public interface ITransactionNavigation {
    void onStatusChanged(EnumShipmentStatus enumShipmentStatus);
}
