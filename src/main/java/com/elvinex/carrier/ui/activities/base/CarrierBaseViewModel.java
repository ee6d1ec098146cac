/*
 * Base view model that gives subclasses API, parsing and preference helpers, each built from the
 * application context, so no activity is held by them.
 */
package com.elvinex.carrier.ui.activities.base;

import com.elvinex.carrier.CarrierApplication;
import com.elvinex.carrier.utilities.helper.ParseHelper;
import com.elvinex.carrier.utilities.helper.PreferenceHelper;
import com.evdezo.apibasemodule.APIHelper;
import com.evdezo.base_module.base.BaseViewModel;

public class CarrierBaseViewModel extends BaseViewModel {
    protected APIHelper apiHelper;
    protected ParseHelper parseHelper;
    protected PreferenceHelper preferenceHelper;

    /**
     * Each instance creates its own three helpers; the API helper is tagged "Carrier", like the
     * transaction controller in the presenter.
     */
    public CarrierBaseViewModel() {
        apiHelper = new APIHelper(CarrierApplication.getAppContext(), "Carrier");
        parseHelper = new ParseHelper(CarrierApplication.getAppContext());
        preferenceHelper = new PreferenceHelper(CarrierApplication.getAppContext());
    }
}
