/*
 * Presenter that forwards a carrier name search to the shared transaction API controller, handing
 * it the list the caller passes in; its success callback is empty, so no result handling happens
 * in this class.
 */
package com.elvinex.carrier.ui.activities.assign_carriers;

import android.app.Activity;

import com.elvinex.carrier.presenter.PresenterBase;
import com.evdezo.transactions_api_module.TransactionApiModuleController;
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel;

import java.util.ArrayList;

public class PresenterAssignCarriers extends PresenterBase {
    private ArrayList<SuggestedCarrierModel> suggestedCarrierModelArrayList;

    PresenterAssignCarriers(Activity activity) {
        super(activity);
    }

    void getSuggestedCarriers(String searchName, ArrayList<SuggestedCarrierModel>
            suggestedCarrierModelArrayList) {

        // A controller is fetched on each call from the current activity and the "Carrier" tag,
        // rather than stored in a field.
        TransactionApiModuleController transactionApiModuleController = TransactionApiModuleController.getInstance(activity, "Carrier");
        transactionApiModuleController.getSuggestedCarriers(searchName, suggestedCarrierModelArrayList);
    }

    @Override
    public void onSuccess(String response, int methodCode) {
    }


}
