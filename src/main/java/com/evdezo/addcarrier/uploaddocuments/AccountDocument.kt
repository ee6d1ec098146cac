package com.evdezo.addcarrier.uploaddocuments

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.evdezo.base_module.utilities.enums.EnumCountry

fun JsonArray.convertToAccountDocumentsList(country: EnumCountry): List<AccountDocument> =
    GsonBuilder().create().fromJson(this, Array<AccountDocument>::class.java).toList().onEach {
        // Gson fills only the raw type, so the enum is resolved here per country.
        it.documentType = EnumCarrierDocumentType.findByValue(it.type, country)
    }

/** A document the account holds in the storage service: its type's value and its image's URL. */
class AccountDocument(val type: String = "", val url: String = "") {
    lateinit var documentType: EnumCarrierDocumentType
}
