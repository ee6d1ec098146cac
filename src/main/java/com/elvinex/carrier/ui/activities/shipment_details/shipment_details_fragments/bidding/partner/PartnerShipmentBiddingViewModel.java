/*
 * Holds the bids shown on the partner bidding screen. It keeps only bids whose key matches a
 * cached carrier and copies that carrier's name and mobile number onto each kept bid.
 */
package com.elvinex.carrier.ui.activities.shipment_details.shipment_details_fragments.bidding.partner;

import com.elvinex.carrier.utilities.Utilities;
import com.elvinex.carrier.utilities.chaching.CachedValues;
import com.evdezo.base_module.base.BaseViewModel;
import com.evdezo.transactions_api_module.model.BiddingModel;
import com.evdezo.transactions_api_module.model.CarrierModel;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PartnerShipmentBiddingViewModel extends BaseViewModel {

    // Null until setSelectedCarriers first runs.
    private ArrayList<BiddingModel> selectedCarriersArrayList;

    ArrayList<BiddingModel> getSelectedCarriersArrayList() {

        return selectedCarriersArrayList;
    }

    // Each call replaces the stored list. A null input leaves the stored list empty but returns a
    // separate empty list. Bids with no cached carrier are skipped, so three bids with one unknown
    // key give two entries.
    ArrayList<BiddingModel> setSelectedCarriers(ArrayList<BiddingModel> biddings) {

        selectedCarriersArrayList = new ArrayList<>();

        if (biddings == null) {

            return new ArrayList<>();
        }

        for (BiddingModel bid : biddings) {

            int searchedBidKey = Utilities.searchInCarriersListByKey(bid.getKey(), CachedValues.getCarriersArrayList());
            if (searchedBidKey == -1) {

                continue;
            }

            // The incoming bid object itself is updated and stored; no new BiddingModel is made.
            selectedCarriersArrayList.add(getBiddingModel((CarrierModel) CachedValues.getCarriersArrayList().get(searchedBidKey), bid));
        }

        return selectedCarriersArrayList;
    }

    private BiddingModel getBiddingModel(CarrierModel carrierModel, BiddingModel biddingModel) {

        biddingModel.setFullName(carrierModel.getFullName());
        biddingModel.setMobileNumber(carrierModel.getMobileNumber());

        return biddingModel;
    }
}
