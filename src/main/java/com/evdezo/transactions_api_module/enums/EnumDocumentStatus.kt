package com.evdezo.transactions_api_module.enums

import android.os.Parcelable
import com.evdezo.base_module.utilities.helper.LogHelper
import kotlinx.parcelize.Parcelize

@Parcelize
enum class EnumDocumentStatus(val key: String) : Parcelable {
    /**
     * Keys must stay unique, because the lookup returns the first match in declaration order.
     */
    Received("pdst78983040"),
    Pending("pdst03713446"),
    ReceivedByGo("pdst78983044"),
    Approved("pdst67753956"),
    Digital("pdst38676876"),
    ReadyForInvoicing("pdst76820378");

    companion object {

        // it should never return null
        // if the status is reported from back-end as not supported
        // then it will raise a non fatal exception and
        // the document status will fall back to Pending
        @JvmStatic
        fun findDocumentStatusByKey(key: String): EnumDocumentStatus {
            // Keys match ignoring case, so "PDST03713446" also resolves to Pending.
            val documentStatusToReturn: EnumDocumentStatus? =
                EnumDocumentStatus.values().firstOrNull { it.key.equals(key, true) }
            if (documentStatusToReturn == null) {
                return Pending.also {
                    LogHelper.logNonFatalException(
                        ExceptionUnsupportedDocumentStatus(key)
                    )
                }
            }
            return documentStatusToReturn
        }
        /**
         *
         * shouldShowEnableReceivedByGo is true when the document status is [Pending, Approved, Digital]
         *
         * */
        fun shouldShowEnableReceivedByGo(documentStatus: EnumDocumentStatus): Boolean {
            // There is no else branch, so a new entry makes this when non-exhaustive and fails to
            // compile until it is classified.
            return when (documentStatus) {
                Pending, Approved, Digital -> true
                ReceivedByGo, Received, ReadyForInvoicing -> false
            }
        }

    }

}
