/*
 * Parses a JSON array into a list of PartnerModelSchema using the Moshi instance passed to the
 * constructor.
 */
package com.evdezo.transactions_api_module.modules.assign_partner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

class AssignPartnerRepoSchemaMapper(private val moshi: Moshi) {

    /**
     * Maps a JSON string to a list of PartnerModelSchema
     */
    fun mapJsonSchemaToDataModel(json: String): List<PartnerModelSchema>? {
        // Builds the list type at runtime because a plain class literal cannot carry the element
        // type.
        val type: ParameterizedType = Types.newParameterizedType(MutableList::class.java, PartnerModelSchema::class.java)
        val adapter: JsonAdapter<List<PartnerModelSchema>> = moshi.adapter(type)
        // Returns null when the JSON is the literal null; malformed JSON makes fromJson throw.
        return adapter.fromJson(json)
    }
}
