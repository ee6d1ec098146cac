package com.evdezo.transactions_api_module.controllers.assign_carrier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The carriers a load was assigned to, or the error code of a refused assignment.
 */
class AssignCarriersViewModel : ViewModel() {
    private val assignedCarriersKeys = MutableLiveData<ArrayList<String>>()
    private val failResponse = MutableLiveData<Int>()

    fun getAssignedCarriersKeysArrayList(): LiveData<ArrayList<String>> = assignedCarriersKeys

    fun getFailResponseLiveData(): LiveData<Int> = failResponse

    fun setAssignedCarriersKeys(keys: ArrayList<String>) = assignedCarriersKeys.postValue(keys)

    fun setFailResponse(code: Int) = failResponse.postValue(code)
}
