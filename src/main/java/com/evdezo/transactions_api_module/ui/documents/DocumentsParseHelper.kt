/*
 * Turns Gson JSON arrays from a documents response into lists of DocumentModel, or pulls a single
 * URL string out of an array.
 */
package com.evdezo.transactions_api_module.ui.documents

import com.google.gson.JsonArray
import com.evdezo.base_module.utilities.enums.EnumDocType
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.transactions_api_module.model.DocumentModel

class DocumentsParseHelper: BaseModelParseHelper() {
    fun parseDocuments(jsonArray: JsonArray): ArrayList<DocumentModel> {
        val documents = ArrayList<DocumentModel>()
        for (info in jsonArray) {
            val jsonObject = info.asJsonObject
            val document = DocumentModel()
            document.link = jsonObject["url"].asString
            // A JSON null type becomes EnumDocType.None; any other value is looked up by its
            // string key.
            document.enumDocType =
                if (jsonObject["type"].isJsonNull) EnumDocType.None else EnumDocType.findDocTypeByKey(
                    jsonObject["type"].asString
                )
            documents.add(document)
        }
        return documents
    }

    fun parseNewDocumentUrl(
        jsonArray: JsonArray
    ): String {
        // Only the first element is read as a string; any further elements are ignored.
        return jsonArray[0].asString
    }
}
