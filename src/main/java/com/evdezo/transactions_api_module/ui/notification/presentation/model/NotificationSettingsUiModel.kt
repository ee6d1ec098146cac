/*
 * Holds loaded notification settings for display: an identifier, an on/off flag, and the allowed
 * load and truck type filters.
 */
package com.evdezo.transactions_api_module.ui.notification.presentation.model

import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter

data class NotificationSettingsUiModel(
    val identifier: String,
    val isEnabled: Boolean,
    val allowedLoadTypes: BaseModelFilter,
    val allowedTruckTypes: BaseModelFilter
)
