/*
 * Builds the upload map for one document photo, which TruckDocumentsViewModel.uploadDocuments
 * sends, using the document type's value as both key and type.
 */
package com.evdezo.trucks.required_documents

import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.components.document.DocumentViewHolder

fun DocumentViewHolder.convertToBase64Request(documentType: EnumTruckDocumentType): HashMap<String, Any> {
    // An invalid holder gives an empty map with no "Object" entry, so uploadDocuments drops it
    // before sending.
    if (!isValid()) return hashMapOf()
    return hashMapOf(
        Pair("Object", Utilities.convertToBase64(Utilities.convertBitmapToByteArray(image))),
        Pair("Extension", ".jpg"),
        Pair("key", documentType.value),
        Pair("type", documentType.value),
    )
}
