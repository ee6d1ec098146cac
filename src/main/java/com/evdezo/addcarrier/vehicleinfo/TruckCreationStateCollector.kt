/*
 * Reacts to truck-creation UI states for the vehicle info fragment. On success it stores the new
 * truck's key as the default vehicle on the fragment's carrier request and then sends that
 * request. On error it hides progress and shows a toast. Any other state is ignored.
 */
package com.evdezo.addcarrier.vehicleinfo

import android.app.Activity

import com.evdezo.addcarrier.R
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.trucks.presentation.model.TruckCreationUiState

import java.util.DuplicateFormatFlagsException

import kotlinx.coroutines.flow.FlowCollector

class TruckCreationStateCollector(
    private val fragment: FragmentVehicleInfo
) : FlowCollector<TruckCreationUiState> {
    override suspend fun emit(state: TruckCreationUiState) {
        if (state is TruckCreationUiState.Success) {
            // The key is stored on the fragment's request model before addCarrierRequest runs.
            fragment.addCarrierRequestModel.defaultVehicleKey =
                state.truck.key
            fragment.addCarrierRequest()
        } else if (state is TruckCreationUiState.Error) {
            fragment.hideProgress()
            // A DuplicateFormatFlagsException is the only error mapped to the duplicate license
            // plate message; every other error gets the generic one.
            if (state.error is DuplicateFormatFlagsException) {
                Utilities.showToast(
                    fragment.activity,
                    fragment.getString(R.string.error_duplicate_license_plate)
                )
            } else {
                Utilities.showToast(
                    fragment.activity,
                    fragment.getString(R.string.something_went_wrong)
                )
            }

        }
    }
}
