/*
 * Holds notification settings locally, with non-null lists of allowed load and truck types.
 */
package com.evdezo.transactions_api_module.ui.notification.data.local.model

data class NotificationConfigurationsLocalModel(
    val isEnabled: Boolean,
    val allowedLoadTypes: List<String>,
    val allowedTruckTypes: List<String>,
)
