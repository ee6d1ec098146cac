/*
 * Wires the fleet screens together: one Retrofit client per service (accounts, tracking,
 * transactions), the repositories on top of them, and a factory that builds CarrierListViewModel.
 * The view model is fetched through ViewModelProvider, so a second call for the same owner returns
 * the instance already stored there, built with the first call's arguments.
 */
package com.evdezo.carrierlist.network

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.model.CarrierListExtras
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.carrierlist.apis.CarriersApi
import com.evdezo.carrierlist.apis.TrackingApi
import com.evdezo.carrierlist.apis.TransactionApi
import com.evdezo.carrierlist.repositories.CarriersListForMapRepository
import com.evdezo.carrierlist.repositories.CarriersListRepository
import com.evdezo.carrierlist.repositories.CarriersMapRepository
import com.evdezo.carrierlist.repositories.TrackCarriersLocationRepositories
import com.evdezo.carrierlist.viewmodel.CarrierListViewModel

/** Builds the fleet screens' view model, scoped to owner, against the accounts, tracking and transactions services. */
object CarrierListInjector {
    /**
     * Base addresses of the three services; each service call below gets its own client for one of
     * them.
     */
    private const val ACCOUNTS_BASE = "https://accounts.freight-platform.example/api/"
    private const val TRACKING_BASE = "https://tracking.services.example/api/"
    private const val TRANSACTIONS_BASE = "https://transactions.services.example/api/"

    fun provideCarriersViewModel(
        owner: ViewModelStoreOwner,
        carrierListExtras: CarrierListExtras,
        context: Context,
        preferenceHelper: BaseModelPreferenceHelper
    ): CarrierListViewModel {
        // The app name stored in preferences wins; the one in the extras is used only when none is
        // stored.
        val appName = preferenceHelper.appName ?: carrierListExtras.appName
        // A local helper so that all three clients share the same context and app name, and differ
        // only by base address and API interface.
        fun <T> service(baseUrl: String, type: Class<T>): T = RetrofitFactory.create(context, appName, baseUrl).create(type)
        val carriersApi = service(ACCOUNTS_BASE, CarriersApi::class.java)
        // One tracking repository is shared by the list repository and the map repository, so both
        // place carriers through the same TrackingApi client.
        val tracking = TrackCarriersLocationRepositories(service(TRACKING_BASE, TrackingApi::class.java))
        val carriersListRepository = CarriersListRepository(tracking, carriersApi, carrierListExtras.vehiclesType)
        val factory = CarrierListViewModel.Factory(
            CarriersMapRepository(carriersListRepository, carriersApi),
            CarriersListForMapRepository(tracking, service(TRANSACTIONS_BASE, TransactionApi::class.java))
        )
        // The factory runs only when owner's store holds no CarrierListViewModel yet; otherwise
        // the stored one comes back and these repositories go unused.
        return ViewModelProvider(owner, factory)[CarrierListViewModel::class.java]
    }
}
