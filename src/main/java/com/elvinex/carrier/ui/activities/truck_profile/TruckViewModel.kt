/*
 * Extends the shared trucks view model with two methods that push a locally edited truck into its
 * details state or creation state, so a screen can reflect edits before anything is saved. The
 * nested factory builds one trucks repository for the Carrier app from a context. It wraps that
 * repository in the six use cases the base class takes and passes them to the constructor.
 * ViewModelProvider calls create when the model is first requested for an owner.
 */
package com.elvinex.carrier.ui.activities.truck_profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.domain.AddPartnerTruckUseCase
import com.evdezo.trucks.domain.DeletePartnerTruckUseCase
import com.evdezo.trucks.domain.GetPartnerTruckDetailsUseCase
import com.evdezo.trucks.domain.GetPartnerTrucksUseCase
import com.evdezo.trucks.domain.GetTrucksMatchingPlateUseCase
import com.evdezo.trucks.domain.UpdatePartnerTruckDetailsUseCase
import com.evdezo.trucks.presentation.TrucksViewModel
import com.evdezo.trucks.presentation.model.TruckCreationUiState
import com.evdezo.trucks.presentation.model.TruckDetailsUiState
import com.evdezo.trucks.presentation.model.TruckUiModel

class TruckViewModel(
    getPartnerTrucks: GetPartnerTrucksUseCase,
    getPartnerTruckDetails: GetPartnerTruckDetailsUseCase,
    updatePartnerTruckDetails: UpdatePartnerTruckDetailsUseCase,
    addPartnerTruck: AddPartnerTruckUseCase,
    deletePartnerTruck: DeletePartnerTruckUseCase,
    getTrucksMatchingPlate: GetTrucksMatchingPlateUseCase,
) : TrucksViewModel(
    getPartnerTrucks,
    getPartnerTruckDetails,
    updatePartnerTruckDetails,
    addPartnerTruck,
    deletePartnerTruck,
    getTrucksMatchingPlate,
) {

    fun onTruckDetailsChange(updatedTruckModel: TruckUiModel) {
        // Replaces the details state with TruckUpdatedLocally carrying the edited model. Nothing
        // is sent to a use case here, and collectors of the state see the new value at once.
        _truckDetailsUiState.value = TruckDetailsUiState.TruckUpdatedLocally(updatedTruckModel)
    }

    fun onTruckCreationInfoChange(updatedTruckModel: TruckUiModel) {
        // Same pattern for the creation flow: the edited model becomes an InfoUpdatedLocally state
        // without any save.
        _truckCreationUiState.value = TruckCreationUiState.InfoUpdatedLocally(updatedTruckModel)
    }

    /**
     * Keeps the context only to build the repository inside create.
     */
    class Factory(
        private val context: Context,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            // A new repository on each create call, shared by all six use cases built below.
            val repository = TrucksRepository.Factory().create(
                context = context,
                appName = EnumAppName.Carrier,
            )

            val getPartnerTrucksUseCase: GetPartnerTrucksUseCase =
                GetPartnerTrucksUseCase.Factory().create(repository)

            val getPartnerTruckDetailsUseCase: GetPartnerTruckDetailsUseCase =
                GetPartnerTruckDetailsUseCase.Factory().create(repository)

            val updatePartnerTruckDetailsUseCase: UpdatePartnerTruckDetailsUseCase =
                UpdatePartnerTruckDetailsUseCase.Factory().create(repository)

            val addPartnerTruckUseCase: AddPartnerTruckUseCase =
                AddPartnerTruckUseCase.Factory().create(repository)

            val deletePartnerTruckUseCase: DeletePartnerTruckUseCase =
                DeletePartnerTruckUseCase.Factory().create(repository)

            val getTrucksMatchingPlateUseCase: GetTrucksMatchingPlateUseCase =
                GetTrucksMatchingPlateUseCase.Factory().create(repository)

            // Named arguments keep each use case paired with the matching constructor parameter.
            return TruckViewModel(
                getPartnerTrucks = getPartnerTrucksUseCase,
                getPartnerTruckDetails = getPartnerTruckDetailsUseCase,
                updatePartnerTruckDetails = updatePartnerTruckDetailsUseCase,
                addPartnerTruck = addPartnerTruckUseCase,
                deletePartnerTruck = deletePartnerTruckUseCase,
                getTrucksMatchingPlate = getTrucksMatchingPlateUseCase,
            ) as T
        }

    }
}
