/*
 * Results of IGetAssignedEntityInfoUseCase, and later of driver profile lookups, become
 * AssignedEntityUiState values on a StateFlow. Every lookup goes through load, which cancels the
 * previous job, so only the latest request can set the final state. States run from Initial to
 * Loading, then to one Success subtype or to Error. Call logging passes straight to the two
 * logging use cases, and the factory builds the view model from its four dependencies.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.presentation

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evdezo.identity_module.driver_detailed_profile.DriverDetailedProfile
import com.evdezo.transactions_api_module.R
import com.evdezo.identity_module.driver_detailed_profile.GetDriverDetailedProfileUseCaseImpl
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.AssignedEntityDomainModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.FabricAndFacebookCallCarrierEventLogUseCase
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.IGetAssignedEntityInfoUseCase
import com.evdezo.transactions_api_module.ui.activities.transaction_details.assigned_entity.domain.LogDetailsCallCarrierEventUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Success splits by model kind, so the screen can tell an assigned entity from the placeholder
 * without inspecting the model.
 */
sealed class AssignedEntityUiState {
    object Initial : AssignedEntityUiState()
    object Loading : AssignedEntityUiState()
    sealed class Success : AssignedEntityUiState() {
        class Entity(val model: AssignedEntityDomainModel.OccupiedAssignedEntityDomainModel) : Success()
        class NoEntityAssigned(val model: AssignedEntityDomainModel.EmptyAssignedEntityDomainModel) : Success()
    }
    /**
     * Carries the exception thrown by the use case or the profile lookup.
     */
    class Error(val exception: Exception) : AssignedEntityUiState()
}

/**
 * Loads who is assigned to the load as soon as it is built; the carriers picked later on the screen
 * are looked up by their driver profiles.
 */
class AssignedEntityViewModel(
    private val getAssignedEntityInfo: IGetAssignedEntityInfoUseCase,
    private val logMixPanelCallEvent: LogDetailsCallCarrierEventUseCase,
    private val logFabricAndFacebookCallEvent: FabricAndFacebookCallCarrierEventLogUseCase,
    private val getDriverDetailedProfiles: GetDriverDetailedProfileUseCaseImpl,
) : ViewModel() {
    /**
     * Holds Initial until the first load coroutine sets Loading.
     */
    private val state = MutableStateFlow<AssignedEntityUiState>(AssignedEntityUiState.Initial)
    val uiState: StateFlow<AssignedEntityUiState> get() = state
    /**
     * Kept so a new load can cancel the one still running.
     */
    private var loadJob: Job? = null

    init {
        load { getAssignedEntityInfo() }
    }

    /** The first of the given drivers, once their profiles arrive, becomes the assigned entity. */
    fun getDriverDetailedProfile(driverKeys: List<String>?) {
        // A null or empty list leaves the current state as it is, and no Loading is shown.
        if (driverKeys.isNullOrEmpty()) return
        // Profiles for keys ["a", "b"] show only the first profile returned; an empty result
        // becomes the empty placeholder.
        load { getDriverDetailedProfiles(driverKeys).firstOrNull().toDomainModel() }
    }

    fun logMixPanelEvent() = logMixPanelCallEvent()

    fun logFabricAndFacebookCallCarrierEvent(activity: Activity) = logFabricAndFacebookCallEvent(activity)

    private fun load(entity: suspend () -> AssignedEntityDomainModel<*>) {
        // Cancelling first stops an older, slower request from overwriting a newer result, such as
        // the init load finishing after a driver lookup.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            state.value = AssignedEntityUiState.Loading
            state.value = try {
                // Each model subtype maps to its own Success state.
                when (val model = entity()) {
                    is AssignedEntityDomainModel.OccupiedAssignedEntityDomainModel -> AssignedEntityUiState.Success.Entity(model)
                    is AssignedEntityDomainModel.EmptyAssignedEntityDomainModel -> AssignedEntityUiState.Success.NoEntityAssigned(model)
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled job ends quietly instead of being caught below and
                // reported as Error.
                throw e
            } catch (e: Exception) {
                // Any other failure becomes the Error state, and the coroutine itself completes
                // normally.
                AssignedEntityUiState.Error(e)
            }
        }
    }

    /**
     * No profile gives the no_carriers_assigned text with the wheel icon. A profile gives its
     * name, the wheel icon, its mobile number or an empty string, and the phone icon.
     */
    private fun DriverDetailedProfile?.toDomainModel(): AssignedEntityDomainModel<*> =
        if (this == null) AssignedEntityDomainModel.EmptyAssignedEntityDomainModel(R.string.no_carriers_assigned, R.string.fa_wheel)
        else AssignedEntityDomainModel.OccupiedAssignedEntityDomainModel(name, R.string.fa_wheel, mobileNumber.orEmpty(), R.string.fa_phone)
}

class AssignedEntityViewModelFactory(
    private val getAssignedEntityInfo: IGetAssignedEntityInfoUseCase,
    private val logMixPanelCallEvent: LogDetailsCallCarrierEventUseCase,
    private val logFabricAndFacebookCallEvent: FabricAndFacebookCallCarrierEventLogUseCase,
    private val getDriverDetailedProfiles: GetDriverDetailedProfileUseCaseImpl,
) : ViewModelProvider.Factory {
    /**
     * Returns an AssignedEntityViewModel whatever class is requested, through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AssignedEntityViewModel(
        getAssignedEntityInfo, logMixPanelCallEvent, logFabricAndFacebookCallEvent, getDriverDetailedProfiles
    ) as T
}
