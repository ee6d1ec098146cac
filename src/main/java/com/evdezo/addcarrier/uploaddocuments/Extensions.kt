/*
 * Builds the upload request body for one document slot's captured image.
 */
package com.evdezo.addcarrier.uploaddocuments

import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.design.components.document.DocumentViewHolder

fun DocumentViewHolder.convertToBase64Request(documentType: EnumCarrierDocumentType): HashMap<String, Any> {
    // An invalid holder yields an empty map; otherwise the image goes as Base64, labelled .jpg,
    // with key and type both holding the type's value.
    if (!isValid()) return hashMapOf()
    return hashMapOf<String, Any>(
        "Object" to Utilities.convertToBase64(Utilities.convertBitmapToByteArray(image)),
        "Extension" to ".jpg",
        "key" to documentType.value,
        "type" to documentType.value
    )
}
