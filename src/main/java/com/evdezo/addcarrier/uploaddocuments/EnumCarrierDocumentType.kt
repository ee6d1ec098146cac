package com.evdezo.addcarrier.uploaddocuments

import com.evdezo.base_module.utilities.enums.EnumCountry

/**
 * An account's document types, by the value the storage service files them under. Each has its
 * own request code for the image picker, so the picked image comes back to its document.
 */
@Suppress("EnumEntryName")
enum class EnumCarrierDocumentType(val value: String) {
    carrierLicence("carrierLicence"),
    idCardFront("idCardFront"),
    idCardBack("idCardBack"),
    passport("passport"),
    residencyCard("residencyCard"),
    cnicFront("cnicFront"),
    cnicBack("cnicBack");

    companion object {
        private const val FIRST_REQUEST_CODE = 600

        /** The country's document of that value; the values are the same in every country. */
        @Suppress("UNUSED_PARAMETER")
        fun findByValue(value: String, country: EnumCountry): EnumCarrierDocumentType = entries.first { it.value == value }

        fun getRequestCode(type: EnumCarrierDocumentType): Int = FIRST_REQUEST_CODE + type.ordinal

        fun getEnumCarrierDocumentTypeFromRequestCode(requestCode: Int): EnumCarrierDocumentType =
            entries[requestCode - FIRST_REQUEST_CODE]
    }
}
