package com.evdezo.trucks.required_documents

/**
 * A truck's document types, by the value the server files them under. Each has its own request
 * code for the image picker, so the picked image comes back to its document.
 */
@Suppress("EnumEntryName")
enum class EnumTruckDocumentType(val value: String) {
    vehicleLicenceFront("vehicleLicenceFront"),
    vehicleLicenceBack("vehicleLicenceBack"),
    truckRegistration("truckRegistration"),
    ministryOfTransportMembershipCard("ministryOfTransportMembershipCard"),
    certificateOfTruckEvaluation("certificateOfTruckEvaluation"),
    insuranceOfTruck("insuranceOfTruck");

    companion object {
        private const val FIRST_REQUEST_CODE = 700

        fun findByValue(value: String): EnumTruckDocumentType = entries.first { it.value == value }

        fun getRequestCode(type: EnumTruckDocumentType): Int = FIRST_REQUEST_CODE + type.ordinal

        fun getEnumTruckDocumentTypeFromRequestCode(requestCode: Int): EnumTruckDocumentType =
            entries[requestCode - FIRST_REQUEST_CODE]
    }
}
