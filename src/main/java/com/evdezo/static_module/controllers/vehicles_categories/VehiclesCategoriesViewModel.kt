/*
 * Keeps a list of categories in a private LiveData; observers read the exposed view, and each list
 * passed to the setter is posted to them.
 */
package com.evdezo.static_module.controllers.vehicles_categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.model.BaseModelWithList

/** The vehicle categories last fetched, each with its vehicle types. */
class VehiclesCategoriesViewModel : BaseViewModel() {
    private val categories = MutableLiveData<ArrayList<BaseModelWithList?>?>()

    val vehiclesCategoriesMutableLiveData: LiveData<ArrayList<BaseModelWithList?>?> get() = categories

    /**
     * The setter takes a non-null list, but the LiveData type admits null, which is its value
     * until the first post lands.
     */
    fun setVehiclesCategoriesMutableLiveData(categories: ArrayList<BaseModelWithList?>) = this.categories.postValue(categories)
}
