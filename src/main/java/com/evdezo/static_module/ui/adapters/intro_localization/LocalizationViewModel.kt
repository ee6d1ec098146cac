package com.evdezo.static_module.ui.adapters.intro_localization

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdezo.base_module.utilities.enums.EnumCountry

/** The country chosen on the intro screen's list (null until one is). */
class LocalizationViewModel : ViewModel() {
    val countryMutableLiveData = MutableLiveData<EnumCountry>()

    fun setCountryMutableLiveData(country: EnumCountry) {
        countryMutableLiveData.value = country
    }
}
