/*
 * Runs a partner sign-up form. Each text change is validated on the domain dispatcher, stored as a
 * Field in the PartnerSignupUiState flows, and followed by a fresh check of whether the whole form
 * is complete and valid. registerPartner checks connectivity and raises the loading flag. It then
 * calls the sign-up use case on the data dispatcher with the four field values and turns the
 * outcome into one-shot results on the result flow. Loading is always set back to false at the end
 * of registerPartner.
 */
package com.elvinex.carrier.ui.activities.signup.partner

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elvinex.carrier.ui.activities.signup.partner.domain.PartnerSignupFormValidator
import com.elvinex.carrier.ui.activities.signup.partner.domain.SignupPartnerUseCase
import com.elvinex.carrier.ui.activities.signup.partner.presentation.state.Field
import com.elvinex.carrier.ui.activities.signup.partner.presentation.state.PartnerSignupUiState
import com.elvinex.carrier.utilities.Utilities
import com.elvinex.carrier.utilities.chaching.StaticValues
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.LogHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PartnerSignupViewModel constructor(
    mobile: String,
    private val signupFormValidator: PartnerSignupFormValidator,
    private val signupPartnerUseCase: SignupPartnerUseCase
) : ViewModel() {

    companion object {
        @JvmStatic
        fun getFactory(
            mobile: String,
            partnerSignupFormValidator: PartnerSignupFormValidator,
            signupPartnerUseCase: SignupPartnerUseCase
        ): ViewModelProvider.Factory {
            return Factory(mobile, partnerSignupFormValidator, signupPartnerUseCase)
        }
    }

    /**
     * Every handler below shares this state. The mobile field is seeded here and never written by
     * this class, while name, password and company are replaced on each update.
     */
    val uiStateFlows = PartnerSignupUiState(mobile)

    fun onNameUpdated(input: String) =
        viewModelScope.launch {
            // isComplete runs after this Field is assigned; it reads all three flows itself
            // inside its own coroutine.
            uiStateFlows.name.value = Field(
                input,
                withContext(LayerDispatcherProvider.domainLayer) { signupFormValidator.validateName(input) },
            )
            isComplete()
        }

    fun onPasswordUpdated(input: String) =
        viewModelScope.launch {
            uiStateFlows.password.value = Field(
                input,
                withContext(LayerDispatcherProvider.domainLayer) { signupFormValidator.validatePassword(input) },
            )
            isComplete()
        }

    fun onCompanyUpdated(input: String) =
        viewModelScope.launch {
            uiStateFlows.company.value = Field(
                input,
                withContext(LayerDispatcherProvider.domainLayer) { signupFormValidator.validateCompany(input) },
            )
            isComplete()
        }

    /**
     * Runs as its own coroutine, so if edits arrive close together its read of the three fields
     * may see later values. Mobile is not part of the checked list.
     */
    fun isComplete() =
        viewModelScope.launch {
            uiStateFlows.isCompleteAndValid.value =
                withContext(LayerDispatcherProvider.domainLayer) {
                    signupFormValidator.isComplete(
                        listOf(
                            uiStateFlows.name.value,
                            uiStateFlows.password.value,
                            uiStateFlows.company.value,
                        )
                    )
                }
        }

    fun registerPartner(activity: Activity) {
        viewModelScope.launch {
            try {

                // Connectivity is checked before loading is raised, so an offline attempt emits
                // only NoInternet and then the final loading reset.
                if (!checkNetworkConnectivity(activity)) {
                    // report missing internet connection
                    emitErrorState(1)
                } else {
                    emitLoadingState(true)
                    // Suspends until the request ends, so loading stays true for the whole call.
                    // Any throwable, including a null field value failing the non-null assertions,
                    // lands in the catch below and emits no result.
                    makeRegisterRequest()
                }
            } catch (e: Throwable) {
                LogHelper.logNonFatalException(e)
            }
            // reset loading state whatever the outcome
            emitLoadingState(false)
        }
    }

    /**
     * The use case returns a pair whose second element is an error code, or null on success. For
     * example, a second of 409 becomes Conflict, while null stores the display type and emits
     * Success.
     */
    private suspend fun makeRegisterRequest() {
        val response = withContext(LayerDispatcherProvider.dataLayer) {
            signupPartnerUseCase.register(
                uiStateFlows.name.value.value!!,
                uiStateFlows.mobile.value.value!!,
                uiStateFlows.password.value.value!!,
                uiStateFlows.company.value.value!!
            )
        }
        when {
            response.second == null -> {
                // Stored before Success is emitted, so anything that reacts to Success can already
                // read it.
                StaticValues.setEnumDisplayTransactionsType(EnumDisplayTransactionsType.AvailableShipment)
                emitSuccessState()
            }
            else -> emitErrorState(response.second!!)
        }
    }

    private fun emitLoadingState(isLoading: Boolean) {
        uiStateFlows.loading.value = isLoading
    }

    private fun emitSuccessState() {
        uiStateFlows.result.tryEmit(PartnerSignupResult.Success)
    }

    /**
     * 409 and 1 have their own results; 500 and any other code emit an unknown error before the
     * loading reset.
     */
    private fun emitErrorState(errorCode: Int) {
        // Code 1 is also what registerPartner passes when the connectivity check fails.
        when (errorCode) {
            409 -> uiStateFlows.result.tryEmit(PartnerSignupResult.Error.Conflict)
            1 -> uiStateFlows.result.tryEmit(PartnerSignupResult.Error.NoInternet)
            else -> uiStateFlows.result.tryEmit(PartnerSignupResult.Error.Unknown)
        }
    }

    private fun checkNetworkConnectivity(activity: Activity): Boolean {
        return Utilities.isInternetAvailable(activity)
    }

    private class Factory(
        private val mobile: String,
        private val partnerSignupFormValidator: PartnerSignupFormValidator,
        private val signupPartnerUseCase: SignupPartnerUseCase
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts the request when PartnerSignupViewModel is assignable to the requested
            // class, so asking for the exact class or for ViewModel both succeed. The unchecked
            // cast relies on this check.
            if (modelClass.isAssignableFrom(PartnerSignupViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PartnerSignupViewModel(mobile, partnerSignupFormValidator, signupPartnerUseCase) as T
            }

            // Any unrelated view model class requested through this factory fails here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
