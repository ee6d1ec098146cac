/*
 * Sends analytics events for the load action dialogs through AnalyticsExt.trackEvent, using event
 * names and parameter keys held as constants. Each tracking function chooses an event name, from
 * the dialog type when one is passed, and attaches the transaction key. The two success functions
 * also attach a reason key and, if present, a note. The constants are the exact strings sent, so
 * editing one changes what is reported.
 */
package com.evdezo.transactions_api_module.utils

import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.LoadActionDialogType

object AnalyticsEvents {

    /**
     * Event names are sent verbatim, so any edit here reports under a new name.
     */
    const val VIEWED_LOAD_CONFIRMATION = "Viewed Load Confirmation"
    const val VIEWED_LOAD_CANCELLATION = "Viewed Load Cancellation"
    const val VIEWED_LOAD_REJECTION = "Viewed Load Rejection"

    const val DISMISSED_LOAD_CONFIRMATION = "Dismissed load confirmation"
    const val DISMISSED_LOAD_CANCELLATION = "Dismissed load cancellation"
    const val DISMISSED_LOAD_REJECTION = "Dismissed Load Rejection"

    const val CONFIRMED_LOAD = "Confirmed Load"
    const val CANCELLED_LOAD = "Cancelled Load"
    const val REJECTED_LOAD = "Rejected Load"

    /**
     * Parameter keys that are paired with values in the events below.
     */
    const val CONFIRMATION_REASON_KEY = "confirmation reason key"
    const val CANCELLATION_REASON_KEY = "Cancellation reason key"

    const val CONFIRMATION_REASON_NOTE = "confirmation note"
    const val CANCELLATION_REASON_NOTE = "cancellation reason note"

    const val TRANSACTION_KEY = "transaction key"

    /**
     * Reports a completed load action chosen by dialog type, always storing the reason under
     * CANCELLATION_REASON_KEY.
     */
    fun trackLoadCancelledSuccessfully(
        transactionKey: String,
        loadActionReasonKey: String,
        loadActionNote: String?,
        loadActionDialogType: LoadActionDialogType
    ) {

        // Yields two pairs, or three when there is a note; for example, a null note leaves only
        // the transaction key and reason pairs.
        val params = buildList {
            add(TRANSACTION_KEY to transactionKey)
            add(CANCELLATION_REASON_KEY to loadActionReasonKey)
            loadActionNote?.let {
                add(CANCELLATION_REASON_NOTE to it)
            }
        }

        // Each branch sends the same parameters under a different event name; the spread passes
        // the list as eventOf's vararg pairs.
        when (loadActionDialogType) {
            LoadActionDialogType.CONFIRMATION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    CONFIRMED_LOAD,
                    *params.toTypedArray()
                )
            )
            LoadActionDialogType.CANCELLATION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    CANCELLED_LOAD,
                    *params.toTypedArray()
                )
            )
            LoadActionDialogType.REJECTION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    REJECTED_LOAD,
                    *params.toTypedArray()
                )
            )
        }
    }

    /**
     * Always reports CONFIRMED_LOAD, with the reason and note stored under the confirmation keys.
     */
    fun trackLoadConfirmedSuccessfully(
        transactionKey: String,
        loadActionReasonKey: String,
        loadActionNote: String?,
    ) {

        val params = buildList {
            add(TRANSACTION_KEY to transactionKey)
            add(CONFIRMATION_REASON_KEY to loadActionReasonKey)
            // Adds the note pair only when a note is given, so the event carries two or three
            // parameters.
            loadActionNote?.let {
                add(CONFIRMATION_REASON_NOTE to it)
            }
        }

        AnalyticsExt.trackEvent(
            eventOf(
                CONFIRMED_LOAD,
                *params.toTypedArray()
            )
        )
    }

    /**
     * Sends a dismissal event chosen by dialog type, with the transaction key as its only
     * parameter.
     */
    fun trackLoadActionDismissed(transactionKey: String, loadActionDialogType: LoadActionDialogType) {
        when (loadActionDialogType) {

            LoadActionDialogType.CONFIRMATION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    DISMISSED_LOAD_CANCELLATION,
                    TRANSACTION_KEY to transactionKey
                )
            )
            LoadActionDialogType.CANCELLATION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    DISMISSED_LOAD_CONFIRMATION,
                    TRANSACTION_KEY to transactionKey
                )
            )
            LoadActionDialogType.REJECTION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    DISMISSED_LOAD_REJECTION,
                    TRANSACTION_KEY to transactionKey
                )
            )

        }
    }

    /**
     * Sends a view event chosen by dialog type, with the transaction key as its only parameter.
     */
    fun trackLoadActionViewed(transactionKey: String, loadActionDialogType: LoadActionDialogType) {
        when (loadActionDialogType) {
            LoadActionDialogType.CONFIRMATION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    VIEWED_LOAD_CANCELLATION,
                    TRANSACTION_KEY to transactionKey
                )
            )
            LoadActionDialogType.CANCELLATION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    VIEWED_LOAD_CONFIRMATION,
                    TRANSACTION_KEY to transactionKey
                )
            )
            LoadActionDialogType.REJECTION_DIALOG -> AnalyticsExt.trackEvent(
                eventOf(
                    VIEWED_LOAD_REJECTION,
                    TRANSACTION_KEY to transactionKey
                )
            )
        }
    }


}
