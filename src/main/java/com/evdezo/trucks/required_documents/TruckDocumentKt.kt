/*
 * Parses a JSON array of truck documents with Gson, then sets each document's documentType from
 * its raw type string.
 */
package com.evdezo.trucks.required_documents

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray

fun JsonArray.convertToTruckDocumentsList(): List<TruckDocument> {
    val gson = GsonBuilder().create()
    val documentsList = gson.fromJson(this, Array<TruckDocument>::class.java).toList()
    for (document in documentsList) {
        // The objects in the returned list are changed in place, so the loop must run before the
        // list is handed out.
        val type = EnumTruckDocumentType.findByValue(document.type)
        document.documentType = type
    }
    return documentsList
}
