/*
 * Feeds the jobs list a paged list of TransactionModel from TransactionApiModuleController, along
 * with the network state of the page load that is running. setShipmentsFilterModel sets the filter
 * and display type, and createViewModel then builds the LiveData once. Each JobsDataSource the
 * paging factory creates is posted to dataSources, and networkState follows the newest one through
 * switchMap. Invalidating the current source makes paging create a fresh one, which picks up the
 * current filter and starts again at page 1.
 */
package com.evdezo.transactions_api_module.ui.fragments.jobs_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.evdezo.apibasemodule.enums.EnumNetworkState
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper
import com.evdezo.transactions_api_module.TransactionApiModuleController
import com.evdezo.transactions_api_module.controllers.get_transactions.IGetTransactionsList
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * The jobs list's pages: page 1 first, each next page as the list nears its end, until a short
 * page. A new filter or a refresh starts again from page 1.
 */
class ViewModelDisplayTransactions : ViewModel() {

    /**
     * Read by each new JobsDataSource when it is built; if it is null there, a default
     * ShipmentsFilterModel() is used.
     */
    private var shipmentsFilterModel: ShipmentsFilterModel? = null
    private var enumDisplayTransactionsType = EnumDisplayTransactionsType.DisplayAllJobs
    /**
     * Null until createViewModel runs; its null check keeps the paged list from being built twice.
     */
    private var shipmentModelData: LiveData<PagedList<TransactionModel>>? = null
    /**
     * Set with postValue, so its value shows a new source only after the main thread handles the
     * post.
     */
    private val dataSources = MutableLiveData<JobsDataSource>()
    /**
     * switchMap moves to the newest source's networkState, so states from replaced sources are no
     * longer seen.
     */
    private val networkState: LiveData<EnumNetworkState> = dataSources.switchMap { it.networkState }

    /**
     * Only stores the values; a list already loaded keeps its data until
     * invalidateDataSourceFactory or setJobFilter runs. The type is read on each page load, but
     * the filter only when a data source is built.
     */
    fun setShipmentsFilterModel(filter: ShipmentsFilterModel?, type: EnumDisplayTransactionsType) {
        shipmentsFilterModel = filter
        enumDisplayTransactionsType = type
    }

    /**
     * Builds the paged list once; later calls (a recreated screen) keep it.
     */
    fun createViewModel(
        appName: EnumAppName,
        controller: TransactionApiModuleController,
        preferenceHelper: IdentityModulePreferenceHelper
    ) {
        if (shipmentModelData != null) return
        val factory = object : DataSource.Factory<Int, TransactionModel>() {
            // A missing user or account key gives an empty account key rather than a null.
            override fun create() = JobsDataSource(controller, preferenceHelper.user?.accountKey.orEmpty()).also { dataSources.postValue(it) }
        }
        val pageSize = TransactionApiModuleController.PAGE_SIZE
        // The initial load hint equals the page size, so page 1 is requested at the same size as
        // the rest. With placeholders off, the list grows only as pages arrive.
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(pageSize).setInitialLoadSizeHint(pageSize).build()
        shipmentModelData = LivePagedListBuilder(factory, config).build()
    }

    /**
     * Null before createViewModel has run.
     */
    fun getShipmentModelData(): LiveData<PagedList<TransactionModel>>? = shipmentModelData

    fun getNetworkStateLiveData(): LiveData<EnumNetworkState> = networkState

    /**
     * Does nothing if no data source has been posted yet. Otherwise paging discards the source,
     * calls the factory again and reloads from page 1.
     */
    fun invalidateDataSourceFactory() {
        dataSources.value?.invalidate()
    }

    /**
     * appName is not used. The new filter takes effect because invalidation builds a new
     * JobsDataSource, which copies shipmentsFilterModel.
     */
    fun setJobFilter(filter: ShipmentsFilterModel?, appName: EnumAppName?) {
        shipmentsFilterModel = filter
        invalidateDataSourceFactory()
    }

    /**
     * Inner, so it reads the view model's filter and display type directly.
     */
    inner class JobsDataSource(
        private val controller: TransactionApiModuleController,
        private val accountKey: String
    ) : PageKeyedDataSource<Int, TransactionModel>() {

        val networkState = MutableLiveData<EnumNetworkState>()
        /**
         * Captured once per source, so a later filter change needs a new source before it applies.
         */
        private val filter = shipmentsFilterModel ?: ShipmentsFilterModel()

        /**
         * Page keys are page numbers; the first load asks for page 1 and gives no previous key.
         */
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, TransactionModel>) =
            load(1) { page, next -> callback.onResult(page, null, next) }

        /**
         * params.key is the next page number handed on by the previous load.
         */
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, TransactionModel>) =
            load(params.key) { page, next -> callback.onResult(page, next) }

        /**
         * The list only grows forward: loadBefore never supplies pages.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, TransactionModel>) {}

        /**
         * A page shorter than the controller's page size is the last: it hands on no next page.
         */
        private fun load(pageNumber: Int, onPage: (List<TransactionModel>, Int?) -> Unit) {
            // Posted before each request, so observers see LOADING for every page, not just the
            // first.
            networkState.postValue(EnumNetworkState.LOADING)
            // enumDisplayTransactionsType is read here at load time, so a setShipmentsFilterModel
            // call also changes the type for later pages of the current source.
            controller.getTransactionsList(enumDisplayTransactionsType, accountKey, filter, pageNumber, object : IGetTransactionsList {
                override fun onGetTransactionsSuccess(transactionsList: ArrayList<TransactionModel>) {
                    // Example: if PAGE_SIZE were 20, a full page 2 of 20 jobs hands on key 3,
                    // while a page of 7 jobs hands on null and ends the list.
                    val isLast = transactionsList.size < TransactionApiModuleController.PAGE_SIZE
                    onPage(transactionsList, if (isLast) null else pageNumber + 1)
                    networkState.postValue(EnumNetworkState.SUCCESS)
                }

                // apiCode is dropped; observers see only FAILED.
                override fun onGetTransactionsFailed(apiCode: Int) {
                    networkState.postValue(EnumNetworkState.FAILED)
                }
            })
        }
    }
}
