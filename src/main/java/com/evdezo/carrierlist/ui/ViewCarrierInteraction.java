/*
 * Callback contract for user actions on a single carrier; each callback receives the Carrier acted
 * on, and only deletion also receives an int position.
 */
package com.evdezo.carrierlist.ui;

import com.evdezo.carrierlist.models.Carrier;

public interface ViewCarrierInteraction {

    void onCarrierClicked(Carrier carrier);

    void onExpandClicked(Carrier carrier);

    void onCall(Carrier carrier);

    void onOpenCarrierProfile(Carrier carrier);

    void onCarrierShipmentsClicked(Carrier carrier);

    void onViewTracking(Carrier carrier);

    void onCarrierDelete(Carrier carrier, int index);


}
