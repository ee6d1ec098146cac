/*
 * Builds the paged data source for the shipment list from a filter model, a display type and an
 * account key, and publishes each new source through LiveData so observers can follow whichever
 * source is current. The filter can be replaced with setValues and then pushed into the live
 * source by invalidateDataSourceFactory, which also forces the paging library to call create
 * again.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType;
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel;

public class DisplayShipmentsDataSourceFactory extends DataSource.Factory {

    /**
     * Receives every source made by create, so a switchMap on it moves to the newest source after
     * each invalidation.
     */
    private MutableLiveData<DisplayShipmentsDataSource> mutableLiveData;
    private DisplayShipmentsDataSource displayShipmentsDataSource;

    private ShipmentsFilterModel shipmentsFilterModel;
    private EnumDisplayTransactionsType enumDisplayTransactionsType;
    private String accountKey;

    DisplayShipmentsDataSourceFactory(ShipmentsFilterModel shipmentsFilterModel, EnumDisplayTransactionsType enumDisplayTransactionsType, String accountKey) {
        mutableLiveData = new MutableLiveData<>();
        this.shipmentsFilterModel = shipmentsFilterModel;
        this.enumDisplayTransactionsType = enumDisplayTransactionsType;
        this.accountKey = accountKey;
    }

    @Override
    public DataSource create() {
        this.displayShipmentsDataSource =
                new DisplayShipmentsDataSource(this.shipmentsFilterModel, this.enumDisplayTransactionsType, this.accountKey);
        // postValue rather than setValue, because the paging library can call create off the main
        // thread.
        mutableLiveData.postValue(displayShipmentsDataSource);
        return displayShipmentsDataSource;
    }

    MutableLiveData<DisplayShipmentsDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    /**
     * Needs create to have run first, since displayShipmentsDataSource is set only there; the
     * filter pushed is whatever setValues last stored.
     */
    void invalidateDataSourceFactory() {
        displayShipmentsDataSource.updateFilters(this.shipmentsFilterModel);
        displayShipmentsDataSource.invalidate();
    }

    /**
     * Stores the filter only; nothing reaches the data source until invalidateDataSourceFactory or
     * the next create.
     */
    void setValues(ShipmentsFilterModel shipmentsFilterModel) {
        this.shipmentsFilterModel = shipmentsFilterModel;
    }
}
