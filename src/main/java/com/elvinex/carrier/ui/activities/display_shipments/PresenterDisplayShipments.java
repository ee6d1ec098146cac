/*
 * Screen presenter for the shipment list that picks the screen title from the display type and
 * records the filtered form of that type in StaticValues after a filter is applied. onSuccess is
 * overridden with an empty body, so success callbacks have no effect here.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

import android.app.Activity;

import com.elvinex.carrier.R;
import com.elvinex.carrier.presenter.PresenterBase;
import com.elvinex.carrier.utilities.chaching.StaticValues;
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;

public class PresenterDisplayShipments extends PresenterBase {

    PresenterDisplayShipments(Activity screen) {
        super(screen);
    }

    @Override
    public void onSuccess(String successMessage, int code) {

    }

    /**
     * Carrier types map to the my-shipments title and available types to the marketplace title;
     * any other type leaves titleId at 0, meaning no resource.
     */
    int getTitleId(EnumDisplayTransactionsType enumDisplayTransactionsType) {
        int titleId = 0;
        switch (enumDisplayTransactionsType) {

            case CarrierShipment:
            case FilteredCarrierShipment:
                titleId = R.string.title_activity_my_shipments;
                break;

            case AvailableShipment:
            case FilteredAvailableShipment:
                titleId = R.string.title_activity_marketplace;
                break;
        }

        return titleId;
    }

    /**
     * The plain and filtered forms of each type both become the filtered form: AvailableShipment
     * and FilteredAvailableShipment both store FilteredAvailableShipment. A type outside the four
     * cases is stored unchanged.
     */
    void changeShipmentStateAfterFilter(EnumDisplayTransactionsType enumDisplayTransactionsType) {

        switch (enumDisplayTransactionsType) {

            case CarrierShipment:
            case FilteredCarrierShipment:
                enumDisplayTransactionsType = EnumDisplayTransactionsType.FilteredCarrierShipment;
                break;

            case AvailableShipment:
            case FilteredAvailableShipment:
                enumDisplayTransactionsType = EnumDisplayTransactionsType.FilteredAvailableShipment;
                break;
        }

        StaticValues.setEnumDisplayTransactionsType(enumDisplayTransactionsType);
    }
}
