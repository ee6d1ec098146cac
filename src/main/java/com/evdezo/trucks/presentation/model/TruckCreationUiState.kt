package com.evdezo.trucks.presentation.model

/**
 * TruckCreationUiState
 */
sealed class TruckCreationUiState {
    /**
     * Initial
     */
    object Initial : TruckCreationUiState()

    /**
     * Loading
     */
    object Loading : TruckCreationUiState()

    /**
     * InfoUpdatedLocally
     * @property truck TruckUiModel
     * @constructor
     */
    class InfoUpdatedLocally(val truck: TruckUiModel) : TruckCreationUiState()

    /**
     * Success truck created
     * @property truck TruckUiModel
     * @constructor
     */
    class Success(val truck: TruckUiModel) : TruckCreationUiState()
    /**
     * Error truck not created
     * @property error Throwable
     * @constructor
     */
    class Error(val error: Throwable) : TruckCreationUiState()
}
