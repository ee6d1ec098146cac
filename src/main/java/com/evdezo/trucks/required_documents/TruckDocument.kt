package com.evdezo.trucks.required_documents

/**
 * A saved document of a truck as the server lists it: its type's value and the image's URL.
 * documentType is filled in after parsing (convertToTruckDocumentsList).
 */
class TruckDocument(val type: String, val url: String) {
    lateinit var documentType: EnumTruckDocumentType
}
