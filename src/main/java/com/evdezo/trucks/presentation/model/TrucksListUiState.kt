package com.evdezo.trucks.presentation.model

/**
 * TrucksListState
 * @constructor
 */
sealed class TrucksListUiState {
    /**
     * Success
     * @property trucks List<TruckUiModel>
     * @constructor
     */
    class Success(val trucks: List<TruckUiModel>) : TrucksListUiState()
    /**
     * Loading
     * @property trucks List<TruckUiModel>
     * @constructor
     */
    class Loading(val trucks: List<TruckUiModel>) : TrucksListUiState()
    /**
     * Error
     * @constructor
     */
    class Error(error: Throwable) : TrucksListUiState()

    /**
     * Initial
     * @constructor
     */
    object Initial : TrucksListUiState()
}
