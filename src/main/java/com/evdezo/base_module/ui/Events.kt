/*
 * Sends the document picker's analytics events through AnalyticsExt, each built by eventOf from an
 * event name and property pairs. Every event carries the load's transaction number and trip type
 * from loadProperties, spread in after any property specific to that event.
 */
package com.evdezo.base_module.ui

import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.utilities.enums.EnumDocType
import com.evdezo.base_module.utilities.enums.EnumTransactionType

/**
 * Analytics events of the document picker.
 */
internal object Events {

    fun trackClickUploadDoc(transactionKey: String?, transactionType: EnumTransactionType?) =
        AnalyticsExt.trackEvent(eventOf("Click on Upload Document", *loadProperties(transactionKey, transactionType)))

    fun trackChooseDocType(docType: EnumDocType, transactionKey: String?, transactionType: EnumTransactionType?) =
        AnalyticsExt.trackEvent(
            eventOf("Choose Document Type", "Document type" to docType.name, *loadProperties(transactionKey, transactionType))
        )

    fun trackAttachedDoc(transactionKey: String?, transactionType: EnumTransactionType?, source: String) =
        AnalyticsExt.trackEvent(
            eventOf("Attached Document", "Source" to source, *loadProperties(transactionKey, transactionType))
        )

    /**
     * Either value may be null. A missing trip type yields a null value rather than the text null,
     * because the safe call stops before name.
     */
    private fun loadProperties(transactionKey: String?, transactionType: EnumTransactionType?) =
        arrayOf<Pair<String, Any?>>("Transaction Number" to transactionKey, "Trip type" to transactionType?.name)
}
