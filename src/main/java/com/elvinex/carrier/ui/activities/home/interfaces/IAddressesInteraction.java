/*
 * Callback contract for acting on a location, either navigating to it or calling it.
 */
package com.elvinex.carrier.ui.activities.home.interfaces;

import com.evdezo.base_module.model.LocationModel;

public interface IAddressesInteraction {
    void onNavigate(LocationModel locationModel);

    void onCall(LocationModel locationModel);
}
