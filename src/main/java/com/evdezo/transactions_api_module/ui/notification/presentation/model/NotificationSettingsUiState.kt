/*
 * Lists the three states the settings screen renders: loaded settings, loading in progress, or a
 * failure carrying its throwable.
 */
package com.evdezo.transactions_api_module.ui.notification.presentation.model

sealed class NotificationSettingsUiState {
    class Success(val configs: NotificationSettingsUiModel) : NotificationSettingsUiState()
    object Loading : NotificationSettingsUiState()
    class Error(val error: Throwable) : NotificationSettingsUiState()
}
