package com.evdezo.transactions_api_module.controllers.change_status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

/**
 * The status a load was moved to, once the backend accepted it.
 */
class ChangeStatusViewModel : BaseViewModel() {
    private val enumShipmentStatus = MutableLiveData<EnumShipmentStatus>()

    fun getEnumShipmentStatusLiveData(): LiveData<EnumShipmentStatus> = enumShipmentStatus

    fun setEnumShipmentStatus(status: EnumShipmentStatus) = enumShipmentStatus.postValue(status)
}
