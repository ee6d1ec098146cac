package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions

/**
 * This is to determine what kind of dialog should be shown.
 */
enum class LoadActionDialogType {
    /**
     * Passed to analytics with the view and dismiss events.
     */
    CONFIRMATION_DIALOG,
    CANCELLATION_DIALOG,
    REJECTION_DIALOG
}
