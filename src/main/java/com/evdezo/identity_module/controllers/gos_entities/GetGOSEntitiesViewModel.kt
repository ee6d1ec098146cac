package com.evdezo.identity_module.controllers.gos_entities

import android.os.Handler
import android.os.Looper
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

    /** Each answer reaches the observers, also two that come at once (the splash counts both of an IO carrier's). */
    fun setGosEntitiesMutableLiveData(entities: ArrayList<BaseModel>) {
        Handler(Looper.getMainLooper()).post { gosEntities.value = entities }
    }
}
