/*
 * Score dashboard screen state: loading, loaded with its UI model, or failed with the error.
 */
package com.evdezo.scoring.scoring_dashboard.presentation.model

sealed class ScoreDashboardUiState {
    class Success(val configs: ScoreDashboardUiModel) : ScoreDashboardUiState()
    class Error(val error: Throwable) : ScoreDashboardUiState()
    object Loading : ScoreDashboardUiState()
}
