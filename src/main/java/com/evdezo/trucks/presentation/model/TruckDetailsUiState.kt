package com.evdezo.trucks.presentation.model

/**
 * TruckDetailsUiState
 * @constructor
 */
sealed class TruckDetailsUiState {
    /**
     * Success
     * @property truck TruckUiModel
     * @constructor
     */
    sealed class Success(val truck: TruckUiModel) : TruckDetailsUiState()
    /**
     * Initial
     * @constructor
     */
    object Initial : TruckDetailsUiState()
    /**
     * Loading
     * @constructor
     */
    object Loading : TruckDetailsUiState()
    /**
     * Error
     * @property error Throwable
     * @constructor
     */
    class Error(val error: Throwable) : TruckDetailsUiState()

    /**
     * Truck loaded
     * @param truck TruckUiModel
     * @constructor
     */
    class TruckLoaded(truck: TruckUiModel) : Success(truck)

    /**
     * Truck updated
     * @param truck TruckUiModel
     * @constructor
     */
    sealed class TruckUpdated(truck: TruckUiModel) : Success(truck)

    /**
     * Updated locally
     * @property truck TruckUiModel
     * @constructor
     */
    class TruckUpdatedLocally(truck: TruckUiModel) : TruckUpdated(truck)

    /**
     * Updated remotely
     * @property truck TruckUiModel
     * @constructor
     */
    class TruckUpdatedRemotely(truck: TruckUiModel) : TruckUpdated(truck)

    /**
     * Deleted
     * @constructor
     */
    object TruckDeleted : TruckDetailsUiState()
}
