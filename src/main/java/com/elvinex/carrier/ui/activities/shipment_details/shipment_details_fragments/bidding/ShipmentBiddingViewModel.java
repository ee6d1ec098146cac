/*
 * Reads the signed-in user's account key from PreferenceHelper on each call and uses it for three
 * bidding tasks. It checks whether the key appears among a shipment's assigned carriers, asks the
 * transaction controller for the user's bids on one job, and places a bid for a job. The two
 * controller calls return nothing here, so none of their results pass through this class.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding;

import android.location.Location;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.evdezo.base_module.base.BaseViewModel;
import com.evdezo.transactions_api_module.TransactionApiModuleController;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("WeakerAccess")
public class ShipmentBiddingViewModel extends BaseViewModel {

    private PreferenceHelper preferenceHelper;

    public ShipmentBiddingViewModel() {
        preferenceHelper = new PreferenceHelper(CarrierApplication.getAppContext());
    }

    /**
     * Matching ignores case, so "ABC" matches "abc"; an empty list gives false.
     */
    boolean isMyBid(ArrayList<String> assignedCarriersArrayList) {

        String bidderKey = preferenceHelper.getUser().getAccountKey();

        for (String assignedCarrier : assignedCarriersArrayList) {

            if (assignedCarrier.equalsIgnoreCase(bidderKey)) {

                return true;
            }
        }

        return false;
    }

    void getTransactionBids(String jobKey) {

        String accountKey = preferenceHelper.getUser().getAccountKey();

        // Carrier needs to know if he/she bid on the shipment or not.
        TransactionApiModuleController transactionApiModuleController = TransactionApiModuleController.getInstance(CarrierApplication.getAppContext(), "Carrier");
        // Both lists hold one element, so the query covers this one job for this one account only.
        transactionApiModuleController.getJobBids(new ArrayList<>(Arrays.asList(jobKey)), new ArrayList<>(Arrays.asList(accountKey)));
    }

    /**
     * The bid carries a one-element carrier list holding only the current account key, and an
     * empty string as the second argument; the location overload is used only when a location is
     * present.
     */
    void bidForShipment(TransactionApiModuleController transactionApiModuleController, String jobKey, Location location) {

        ArrayList<String> carriers = new ArrayList<>();

        String accountKey = preferenceHelper.getUser().getAccountKey();
        carriers.add(accountKey);

        if(location != null) {

            transactionApiModuleController.biddingForShipment(jobKey, "", carriers, location);
        } else {

            transactionApiModuleController.biddingForShipment(jobKey, "", carriers);
        }

    }
}
