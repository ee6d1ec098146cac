/*
 * Lets a ViewModelProvider build ViewModelDisplayShipments with the behavior object given to this
 * factory.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elvinex.carrier.injection.screen.display_shipments.DisplayShipmentsViewModelBehavior;

public class ViewModelDisplayShipmentsFactory implements ViewModelProvider.Factory {

    private DisplayShipmentsViewModelBehavior viewModelBehavior;

    public ViewModelDisplayShipmentsFactory(DisplayShipmentsViewModelBehavior viewModelBehavior) {
        this.viewModelBehavior = viewModelBehavior;
    }

    /**
     * modelClass is ignored and a ViewModelDisplayShipments is always returned, so asking for any
     * other class fails with a ClassCastException where the caller uses the result.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new ViewModelDisplayShipments(viewModelBehavior);
    }
}
