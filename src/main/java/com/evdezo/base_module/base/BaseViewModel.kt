package com.evdezo.base_module.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Reports how a screen's requests ended: the code of the call that succeeded or failed, and the
 * error code of a failure. Values may be set from any thread.
 */
open class BaseViewModel : ViewModel() {
    private val successResponse = MutableLiveData<Int>()
    private val failResponse = MutableLiveData<Int>()
    private val failResponseCode = MutableLiveData<Int?>()

    val successResponseLiveData: LiveData<Int> get() = successResponse
    val failResponseLiveData: LiveData<Int> get() = failResponse
    val failResponseErrorCode: LiveData<Int?> get() = failResponseCode

    fun setSuccessResponseLiveData(apiCode: Int) = successResponse.postValue(apiCode)

    fun setFailResponseLiveData(apiCode: Int) = failResponse.postValue(apiCode)

    fun setFailResponseErrorCode(errorCode: Int) = failResponseCode.postValue(errorCode)
}
