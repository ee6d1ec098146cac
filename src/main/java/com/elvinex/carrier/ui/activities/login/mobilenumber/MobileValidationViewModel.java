/*
 * Classifies a typed mobile number as empty, not valid or valid, and publishes one outcome per
 * call of isValid. Observers read it through the read-only LiveData getter.
 */
package com.elvinex.carrier.ui.activities.login.mobilenumber;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvinex.carrier.ui.activities.base.CarrierBaseViewModel;
import com.evdezo.base_module.model.CountryModel;
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesText;

public class MobileValidationViewModel extends CarrierBaseViewModel {

    private MutableLiveData<EnumMobileValidation> enumMobileValidationLiveData = new MutableLiveData<>();

    public MobileValidationViewModel() {
    }

    public LiveData<EnumMobileValidation> getEnumMobileValidationLiveData() {
        return enumMobileValidationLiveData;
    }

    private void setEnumMobileValidationLiveData(EnumMobileValidation enumMobileValidation) {
        enumMobileValidationLiveData.setValue(enumMobileValidation);
    }

    void isValid(String number) {

        EnumMobileValidation enumMobileValidation;
        // The emptiness test, which covers null or zero length, runs first, so the stored-country
        // lookup and the regex match run only for non-empty input.
        if (TextUtils.isEmpty(number)) {
            enumMobileValidation = EnumMobileValidation.Empty;
        } else if (!UtilitiesText.isValidMobileNumberRegex(number, CountryModel.searchInCountryModelByKey(preferenceHelper.getCountry().value, preferenceHelper.getCountries()).getMobileRegex())) {
            enumMobileValidation = EnumMobileValidation.NotValid;
        } else {
            enumMobileValidation = EnumMobileValidation.Valid;
        }
        // LiveData.setValue must run on the main thread, so isValid has to be called from the main
        // thread.
        setEnumMobileValidationLiveData(enumMobileValidation);
    }

}
