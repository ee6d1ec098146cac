/*
 * Builds a TrucksViewModel for the registration's vehicle step. Each of its six use cases is
 * created by its own Factory over one shared repository. The nested Factory lets a
 * ViewModelProvider create it, building that repository from a context and an app name.
 */
package com.evdezo.addcarrier.vehicleinfo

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

/**
 * The trucks view model of the registration's vehicle step: a new driver's truck is created
 * under the country's partner, for the app the registration runs in.
 */
class RegistrationTrucksViewModel(repository: TrucksRepository) : TrucksViewModel(
    GetPartnerTrucksUseCase.Factory().create(repository),
    GetPartnerTruckDetailsUseCase.Factory().create(repository),
    UpdatePartnerTruckDetailsUseCase.Factory().create(repository),
    AddPartnerTruckUseCase.Factory().create(repository),
    DeletePartnerTruckUseCase.Factory().create(repository),
    GetTrucksMatchingPlateUseCase.Factory().create(repository),
) {
    /**
     * Holds the context and app name until create runs, and makes a fresh repository for each view
     * model it builds.
     */
    class Factory(private val context: Context, private val appName: EnumAppName) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, and the cast to T is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RegistrationTrucksViewModel(TrucksRepository.Factory().create(context, appName)) as T
    }
}
