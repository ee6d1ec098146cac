/*
 * Fetches one partner's public profile on the given dispatcher. It posts the key, discards the
 * status code returned by the call, and passes the body to the mapper, which yields the first
 * profile or null.
 */
package com.evdezo.identity_module.controllers.partner_profile

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.identity_module.model.PartnerPublicProfileModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PublicProfileRepository(
    private val apiHelper: APIHelper,
    private val dispatcher: CoroutineDispatcher,
    private val mapper: PublicProfileDataModelMapper
) {
    suspend fun getPartnerPublicProfile(partnerKey: String): PartnerPublicProfileModel? = withContext(dispatcher) {
        // The single key is wrapped in a list because the field takes a list of account keys.
        val dataMap = hashMapOf(
            "accountKeys" to listOf(partnerKey)
        )
        // Only the body is kept; the response is mapped whatever status it reports.
        val (_, response) = apiHelper.postFormDataWithStatusCode(
            dataMap, "https://accounts.example/api/partner/GetPartnersPublicProfiles", 200
        )

        mapper.mapJsonToPartnerPublicProfileModel(response)
    }
}
