/*
 * Drives account deactivation for the profile screen and publishes its progress through uiState.
 * deactivateAccount runs its work through launchGracefully on viewModelScope, posting Loading
 * first, then Success once the use case returns. Any failure other than cancellation is turned
 * into Error and logged as non-fatal. Factory builds the view model from a ProfileInjector.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvinex.carrier.ui.activities.more.partner_profile.di.ProfileInjector
import com.elvinex.carrier.ui.activities.more.partner_profile.domain.UpdateAccountStateUseCase
import com.evdezo.base_module.utilities.helper.LogHelper
import com.evdezo.identity_module.enums.EnumAccountStates

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(private val updateAccountState: UpdateAccountStateUseCase) : ViewModel() {

    class Factory {
        fun create(injector: ProfileInjector): ProfileViewModel {
            return ProfileViewModel(
                updateAccountState = injector.provideUpdateAccountUseCase()
            )
        }
    }

    private val _uiState: MutableLiveData<ProfileUiState> = MutableLiveData()
    val uiState: LiveData<ProfileUiState> = _uiState

    /**
     * Success is posted only if the use case call returns without throwing; a thrown error skips
     * it and is handled by the catch in launchGracefully.
     */
    fun deactivateAccount(accountKey: String) {
        launchGracefully {
            updateUiState(ProfileUiState.Loading)
            updateAccountState.invoke(accountKey, EnumAccountStates.Deactivated)
            updateUiState(ProfileUiState.Success)
        }
    }

    private fun launchGracefully(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (t: Throwable) {
                // Cancellation, such as when viewModelScope is cleared, is swallowed without
                // posting Error or logging.
                if (t !is CancellationException) {
                    updateUiState(ProfileUiState.Error(t))
                    LogHelper.logNonFatalException(t)
                }
            }
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so the write is switched to
     * Dispatchers.Main whatever thread the caller is on.
     */
    private suspend fun updateUiState(newUiState: ProfileUiState) = withContext(Dispatchers.Main) {
        _uiState.value = newUiState
    }
}
