/*
 * Decodes a JSON array of partner public profiles with Moshi and keeps only the first element. The
 * list adapter is built again on every call.
 */
package com.evdezo.identity_module.controllers.partner_profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evdezo.identity_module.model.PartnerPublicProfileModel

class PublicProfileDataModelMapper(private val moshi: Moshi) {
    fun mapJsonToPartnerPublicProfileModel(json: String): PartnerPublicProfileModel? {
        val adapter: JsonAdapter<List<PartnerPublicProfileModel>> = moshi.adapter<List<PartnerPublicProfileModel>>(
            Types.newParameterizedType(List::class.java, PartnerPublicProfileModel::class.java)
        )

        val result = adapter.fromJson(json)

        // Input "[]" or the literal null gives null; an array of two profiles returns the first
        // one.
        return result?.firstOrNull()
    }
}
