package com.elvinex.carrier.ui.activities.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdezo.addcarrier.vehicleinfo.CarrierRegistrationInjector
import com.evdezo.base_module.model.EnumAuthTypes
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.identity_module.model.OTPModel

/**
 * The login component's steps, shared by its fragments: a new number goes on to the persona
 * question, then to the OTP; a known number goes straight to the OTP. A verified OTP of a login
 * leads to the password; of a sign-up, to the registration of the chosen persona.
 */
class LoginComponentViewModel : ViewModel() {

    sealed class Step {
        data class IdentifyPersona(val mobile: String, val country: EnumCountry) : Step()
        /** personaType is GUEST for a known number: its persona comes with the login. */
        data class VerifyOtp(val mobile: String, val personaType: EnumPersonaType) : Step()
        data class EnterPassword(val mobile: String, val otp: String) : Step()
        data class RegisterCarrier(val mobile: String, val otp: String, val injector: CarrierRegistrationInjector) : Step()
        data class RegisterPartner(val mobile: String) : Step()
    }

    private val nextStep = MutableLiveData<Step?>()

    /** The step to show next; null once the activity has taken it. */
    val step: LiveData<Step?> get() = nextStep

    fun stepTaken() {
        nextStep.value = null
    }

    fun mobileNumberEnteredForRegistration(mobile: String, country: EnumCountry) {
        nextStep.value = Step.IdentifyPersona(mobile, country)
    }

    fun mobileNumberEnteredAndAlreadyExisting(mobile: String, country: EnumCountry) {
        nextStep.value = Step.VerifyOtp(mobile, EnumPersonaType.GUEST)
    }

    fun onPersonaIdentified(
        mobile: String,
        personaType: EnumPersonaType,
        country: EnumCountry,
        injector: CarrierRegistrationInjector
    ) {
        nextStep.value = Step.VerifyOtp(mobile, personaType)
    }

    fun otpVerified(
        otpModel: OTPModel,
        mobile: String,
        otp: String,
        personaType: EnumPersonaType,
        injector: CarrierRegistrationInjector
    ) {
        nextStep.value = when {
            otpModel.enumAuthTypes == EnumAuthTypes.Login -> Step.EnterPassword(mobile, otp)
            personaType == EnumPersonaType.PARTNER -> Step.RegisterPartner(mobile)
            else -> Step.RegisterCarrier(mobile, otp, injector)
        }
    }
}
