package com.evdezo.transactions_api_module.register

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

/**
 * A carrier's registration, shared by its steps' screens: each step reports here when done, and
 * the hosting activity follows `step` to go on to the next one.
 */
class RegisterProcessViewModel(private val appName: EnumAppName) : ViewModel() {

    sealed class Step {
        data class DriverInfoUpdated(val request: AddCarrierRequestModel) : Step()
        data class VehicleInfoUpdated(val carrierKey: String?, val defaultVehicleKey: String?) : Step()
        data class DocumentsUploaded(val truckKey: String, val carrierType: CarrierType) : Step()
        data class PaymentMethodSelected(val paymentMethod: Parcelable, val name: String) : Step()
    }

    private val currentStep = MutableLiveData<Step>()
    val step: LiveData<Step> get() = currentStep

    /**
     * The registered carrier (the user as JSON), once the account exists.
     */
    var carrierUser: String? = null
        private set

    fun driverInfoUpdated(request: AddCarrierRequestModel) = currentStep.postValue(Step.DriverInfoUpdated(request))

    @JvmOverloads
    fun vehicleInfoUpdated(carrierKey: String? = null, defaultVehicleKey: String? = null) =
        currentStep.postValue(Step.VehicleInfoUpdated(carrierKey, defaultVehicleKey))

    fun documentsUploaded(truckKey: String, carrierType: CarrierType) = currentStep.postValue(Step.DocumentsUploaded(truckKey, carrierType))

    fun paymentMethodSelected(paymentMethod: Parcelable, name: String) =
        currentStep.postValue(Step.PaymentMethodSelected(paymentMethod, name))

    /**
     * Keeps the new carrier, also in the app's preferences so the registration's later steps find it.
     */
    fun onCarrierUserRegistered(userString: String, context: Context) {
        carrierUser = userString
        BaseModelPreferenceHelper(context, appName).putCarrierUser(userString)
    }
}
