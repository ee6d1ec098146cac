package com.evdezo.identity_module.controllers.gos_entities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.model.BaseModel

/**
 * The GOS (shipper) entities last fetched.
 */
class GetGOSEntitiesViewModel : BaseViewModel() {
    private val gosEntities = MutableLiveData<ArrayList<BaseModel>>()

    val gosEntitiesMutableLiveData: LiveData<ArrayList<BaseModel>> get() = gosEntities

    fun setGosEntitiesMutableLiveData(entities: ArrayList<BaseModel>) = gosEntities.postValue(entities)
}
