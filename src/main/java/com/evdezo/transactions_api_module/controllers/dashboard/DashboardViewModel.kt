/*
 * Holds the latest DashboardModel: setDashboardModel posts it from any thread, and
 * dashboardModelLiveData gives observers a read-only view.
 */
package com.evdezo.transactions_api_module.controllers.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.transactions_api_module.model.DashboardModel

class DashboardViewModel : BaseViewModel() {
    private val dashboardModel = MutableLiveData<DashboardModel>()

    val dashboardModelLiveData: LiveData<DashboardModel> get() = dashboardModel

    /**
     * Of several quick successive posts, only the last reaches observers.
     */
    fun setDashboardModel(model: DashboardModel) = dashboardModel.postValue(model)
}
