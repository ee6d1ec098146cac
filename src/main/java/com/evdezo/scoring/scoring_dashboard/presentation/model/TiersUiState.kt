/*
 * Tiers screen state: loading, loaded with the tiers model, or failed with its error.
 */
package com.evdezo.scoring.scoring_dashboard.presentation.model

sealed class TiersUiState {
    class Success(val configs: TiersUiModel) : TiersUiState()
    class Error(val error: Throwable) : TiersUiState()
    object Loading : TiersUiState()
}
