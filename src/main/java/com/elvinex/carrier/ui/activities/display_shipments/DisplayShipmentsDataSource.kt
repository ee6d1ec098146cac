/*
 * Supplies a paged list of TransactionModel items by asking TransactionApiModuleController for one
 * numbered page at a time. The display type picks one of three fetchers: ordinary shipments,
 * marketplace shipments (which first put the saved shipper keys into the filter), or bid history.
 * Each fetcher posts LOADING to networkState. On success it hands the page to the paging callback
 * with the next page key and posts SUCCESS; on failure it posts FAILED. Every fetch reads the same
 * filter model, which updateFilters can replace between loads.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.elvinex.carrier.CarrierApplication
import com.elvinex.carrier.utilities.enums.EnumNetworkState
import com.elvinex.carrier.utilities.helper.PreferenceHelper
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.TransactionApiModuleController
import com.evdezo.transactions_api_module.controllers.get_transactions.IGetTransactionsList
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel

/**
 * The account key and the display type stay fixed for the life of the source; only the filter can
 * change.
 */
class DisplayShipmentsDataSource(
    private var shipmentsFilterModel: ShipmentsFilterModel,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val accountKey: String) : PageKeyedDataSource<Int, TransactionModel>() {

    /**
     * Reads the saved shipper list that getShippers turns into marketplace entities.
     */
    private val preferenceHelper = PreferenceHelper(CarrierApplication.appContext)

    /**
     * Set with postValue so the API callback can update it from any thread; observers see LOADING,
     * then SUCCESS or FAILED, for each request.
     */
    val networkState = MutableLiveData<EnumNetworkState>()

    /**
     * Only page requests made after this call use the new filter; pages already loaded are kept as
     * they are.
     */
    fun updateFilters(newShipmentsFilters: ShipmentsFilterModel) {
        shipmentsFilterModel = newShipmentsFilters
    }

    /**
     * For each listed type the first load asks for page 1, because null LoadParams make
     * getPageNumber return 1.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, TransactionModel>) {
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.CarrierShipment, EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.PartnerRequiredActionShipment, EnumDisplayTransactionsType.FilteredCarrierShipment,
            EnumDisplayTransactionsType.FilteredPartnerShipment -> getShipments(null, null, callback)

            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> getMarketplace(null, null, callback)
            EnumDisplayTransactionsType.CarrierRequestedShipments, EnumDisplayTransactionsType.PartnerRequestedShipments -> getBidRequests(null, null, callback)
            else -> {}
        }
    }

    /** page starts from 2, page 1 is loaded at load initial*/
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, TransactionModel>) {
        // Here params.key is the page to fetch. After the initial load it is 2, and each result
        // hands back key + 1, so the pages run 2, 3, 4 and on.
        when (enumDisplayTransactionsType) {
            EnumDisplayTransactionsType.CarrierShipment, EnumDisplayTransactionsType.PartnerShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment, EnumDisplayTransactionsType.FilteredPartnerShipment -> getShipments(params, callback, null)

            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> getMarketplace(params, callback, null)
            EnumDisplayTransactionsType.CarrierRequestedShipments -> getBidRequests(params, callback, null)
            else -> {}
        }
    }

    /**
     * Paging does not call this, because the initial load reports a null previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, TransactionModel>) {
    }

    /**
     * Exactly one of callback and initialCallback is expected to be non-null, matching whether
     * params is set: loadAfter passes params and callback, and loadInitial passes only
     * initialCallback.
     */
    private fun getShipments(params: LoadParams<Int>?, callback: LoadCallback<Int, TransactionModel>?, initialCallback: LoadInitialCallback<Int, TransactionModel>?) {
        networkState.postValue(EnumNetworkState.LOADING)
        TransactionApiModuleController.getInstance(CarrierApplication.appContext, "Carrier")
            .getTransactionsList(enumDisplayTransactionsType, accountKey, shipmentsFilterModel, getPageNumber(params), object : IGetTransactionsList {
                override fun onGetTransactionsSuccess(shipmentsList: ArrayList<TransactionModel>) {
                    val list = ArrayList<TransactionModel>()
                    // Recommended filtering runs on each received page, so a page can hold fewer
                    // items than the server sent; for example, 20 fetched with 5 recommended
                    // yields 5.
                    if (shipmentsFilterModel.isRecommended) {
                        list.addAll(shipmentsList.filter { it.isRecommended })
                    } else {
                        list.addAll(shipmentsList)
                    }
                    Log.d("submitShipments", list.size.toString())
                    if (params != null) {
                        callback!!.onResult(list, params.key + 1)
                    } else {
                        // No previous key is given, and 2 becomes the key of the first loadAfter
                        // call.
                        initialCallback!!.onResult(list, null, 2)
                    }
                    networkState.postValue(EnumNetworkState.SUCCESS)
                }

                override fun onGetTransactionsFailed(apiCode: Int) {
                    networkState.postValue(EnumNetworkState.FAILED)
                }
            })
    }


    /**
     * Same flow as getShipments, except that the filter's entities are first set to the saved
     * shipper keys.
     */
    private fun getMarketplace(params: LoadParams<Int>?, callback: LoadCallback<Int, TransactionModel>?, initialCallback: LoadInitialCallback<Int, TransactionModel>?) {
        networkState.postValue(EnumNetworkState.LOADING)
        TransactionApiModuleController.getInstance(CarrierApplication.appContext, "Carrier")
            .getTransactionsList(enumDisplayTransactionsType, accountKey, shipmentsFilterModel.also {
                it.setEntities(getShippers())
            },  getPageNumber(params), object : IGetTransactionsList {
                override fun onGetTransactionsSuccess(transactionsList: ArrayList<TransactionModel>) {
                    val list = ArrayList<TransactionModel>()
                    if (shipmentsFilterModel.isRecommended) {
                        list.addAll(transactionsList.filter { it.isRecommended })
                    } else {
                        list.addAll(transactionsList)
                    }
                    Log.d("isRecommended", shipmentsFilterModel.isRecommended.toString())
                    if (params != null) {
                        callback!!.onResult(list, params.key + 1)
                    } else {
                        initialCallback!!.onResult(list, null, 2)
                    }
                    networkState.postValue(EnumNetworkState.SUCCESS)
                }

                override fun onGetTransactionsFailed(apiCode: Int) {
                    networkState.postValue(EnumNetworkState.FAILED)
                }
            })
    }

    /**
     * Calls getBidsHistoryList and passes each page through without the recommended filter.
     */
    private fun getBidRequests(params: LoadParams<Int>?, callback: LoadCallback<Int, TransactionModel>?, initialCallback: LoadInitialCallback<Int, TransactionModel>?) {
        networkState.postValue(EnumNetworkState.LOADING)
        TransactionApiModuleController.getInstance(CarrierApplication.appContext, "Carrier")
            .getBidsHistoryList(enumDisplayTransactionsType, accountKey, shipmentsFilterModel, getPageNumber(params), object : IGetTransactionsList {
                override fun onGetTransactionsSuccess(transactionsList: ArrayList<TransactionModel>) {
                    if (params != null) {
                        callback!!.onResult(transactionsList, params.key + 1)
                    } else {
                        initialCallback!!.onResult(transactionsList, null, 2)
                    }
                    networkState.postValue(EnumNetworkState.SUCCESS)
                }

                override fun onGetTransactionsFailed(apiCode: Int) {
                    networkState.postValue(EnumNetworkState.FAILED)
                }
            })
    }

    // Data comes page by page, the first page is number 1, second is 2, etc.
    private fun getPageNumber(loadparams: LoadParams<Int>?): Int = if (loadparams == null) 1 else loadparams.key

    /**
     * Builds the list of shipper keys from preferences; when nothing is stored, the result is an
     * empty list, so setEntities receives an empty list.
     */
    private fun getShippers(): ArrayList<String> {
        return preferenceHelper.getShippers()?.map {
            it.key
        } as ArrayList<String>? ?: ArrayList()
    }

}
