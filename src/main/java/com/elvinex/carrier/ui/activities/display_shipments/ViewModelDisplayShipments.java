/*
 * Joins the behavior object's filter model, display type and account key into a paged shipment
 * list and a network-state stream for the screen. The constructor prepares the filter model and
 * then builds a data source factory, a 20-item page config and a LivePagedListBuilder that fetches
 * on its own thread pool. A filter change is a two-step sequence: setShipmentsFilterModel updates
 * the behavior, and invalidateDataSourceFactory copies the filter into the factory and invalidates
 * the current source so a new page load begins.
 */
package com.elvinex.carrier.ui.activities.display_shipments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.elvinex.carrier.injection.screen.display_shipments.DisplayShipmentsViewModelBehavior;
import com.elvinex.carrier.utilities.enums.EnumNetworkState;
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel;
import com.evdezo.transactions_api_module.model.TransactionModel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

public class ViewModelDisplayShipments extends ViewModel {

    private DisplayShipmentsViewModelBehavior viewModelBehavior;

    /**
     * Kept so later filter changes can reach the same factory that backs shipmentModelLiveData.
     */
    private DisplayShipmentsDataSourceFactory myShipmentsDataSourceFactory;

    private LiveData<PagedList<TransactionModel>> shipmentModelLiveData;
    private LiveData<EnumNetworkState> networkStateLiveData;

    private PagedList.Config config;
    private Executor executor;

    public ViewModelDisplayShipments(DisplayShipmentsViewModelBehavior viewModelBehavior) {
        this.viewModelBehavior = viewModelBehavior;

        // Twenty threads serve page fetches; onCleared shuts the pool down when the ViewModel is
        // discarded.
        executor = Executors.newFixedThreadPool(20);
        // Has to run before createViewModel, which reads the filter model from the behavior when
        // it builds the factory.
        this.viewModelBehavior.setupFilterModel();
        createViewModel();
    }

    LiveData<PagedList<TransactionModel>> getShipmentModelData() {
        return shipmentModelLiveData;
    }

    LiveData<EnumNetworkState> getNetworkStateLiveData() {
        return networkStateLiveData;
    }

    private void createViewModel() {

        myShipmentsDataSourceFactory = new DisplayShipmentsDataSourceFactory(
                viewModelBehavior.getShipmentsFilterModel(), viewModelBehavior.getEnumDisplayTransactionsType(), viewModelBehavior.getAccountKey());

        // Every invalidation makes the factory post a new source, and switchMap then moves network
        // state to that source, so observers never stay on a stale one.
        networkStateLiveData = Transformations.switchMap(myShipmentsDataSourceFactory.getMutableLiveData(),
                (Function1<DisplayShipmentsDataSource, LiveData<EnumNetworkState>>) source -> source.getNetworkState());

        // Placeholders let the list size itself ahead of loading; the initial load and each later
        // page are 20 items.
        config =
                new PagedList.Config.Builder()
                        .setEnablePlaceholders(true)
                        .setInitialLoadSizeHint(20)
                        .setPageSize(20).build();

        // Only the fetching work runs on the pool, and the paging library calls the factory again
        // after each invalidation.
        shipmentModelLiveData = new LivePagedListBuilder<>(myShipmentsDataSourceFactory, config)
                .setFetchExecutor(executor)
                .build();
    }

    /**
     * The filter is copied before invalidating; in the reverse order the current source would be
     * refreshed with the old filter.
     */
    void invalidateDataSourceFactory() {
        myShipmentsDataSourceFactory.setValues(viewModelBehavior.getShipmentsFilterModel());
        myShipmentsDataSourceFactory.invalidateDataSourceFactory();
    }

    /**
     * Changes only the behavior's filter; the list keeps its current results until
     * invalidateDataSourceFactory runs.
     */
    void setShipmentsFilterModel(ShipmentsFilterModel shipmentsFilterModel) {
        viewModelBehavior.updateShipmentsFilterModel(shipmentsFilterModel);
    }

    @Override
    protected void onCleared() {
        // The cast holds because newFixedThreadPool returns an ExecutorService.
        super.onCleared();
        ((ExecutorService) executor).shutdown();
    }
}
