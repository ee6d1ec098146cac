/*
 * Keeps a country list in a LiveData that only this class can write; observers read the exposed
 * view, and the setter pushes each new list.
 */
package com.evdezo.static_module.controllers.get_countries

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.model.CountryModel

/** The countries last fetched (also kept in the app's preferences). */
class GetCountriesViewModel : BaseViewModel() {
    private val countries = MutableLiveData<ArrayList<CountryModel>>()

    val countriesMutableLiveData: LiveData<ArrayList<CountryModel>> get() = countries

    /**
     * postValue lets callers set the list from any thread; observers get it later on the main
     * thread.
     */
    fun setCountriesMutableLiveData(countries: ArrayList<CountryModel>) = this.countries.postValue(countries)
}
