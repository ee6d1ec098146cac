/*
 * Fetches tags by posting the configured categories, entities and includeDeleted flag as form
 * data, then splits the JSON response into one list per requested entity. A non-2xx status or an
 * empty body yields an empty map, while a parse failure for one entity is logged and leaves only
 * that entity with an empty list.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.LogHelper

class GetTagsUseCaseImpl constructor(
    private val categories: List<Int>,
    private val entities: List<String>,
    private val includeDeleted: Boolean = false,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper
) : GetTagsUseCase {

    override suspend operator fun invoke(): Map<String, List<BaseModel>> {
        return getTagsRemotely()
    }

    private suspend fun getTagsRemotely(): Map<String, List<BaseModel>> {
        val paramTags = hashMapOf(
            "categories" to categories,
            "entities" to entities,
            "includeDeleted" to includeDeleted
        )

        val (statusCode, response) = apiHelper.postFormDataWithStatusCode(
            paramTags,
            "https://api.example/api/tags/getEntitiesTagsByCategories",
            121
        )

        // A 204 with an empty body, or a 500, both end in emptyMap, so callers cannot tell a
        // failure from no tags.
        val tags = if (statusCode in 200..299 && response.isNotEmpty()) {
            parseTagsResponse(response)
        } else {
            emptyMap()
        }
        return tags
    }

    private fun parseTagsResponse(response: String): Map<String, List<BaseModel>> {
        // associateWith gives every requested entity a key in request order, even when the
        // response lacks that entity.
        return entities.associateWith { entityName ->
            try {
                // The full response is parsed again for each entity; with three entities it is
                // parsed three times.
                val jsonArray = parseHelper.parseJsonObject(response)
                    .getAsJsonArray(entityName)
                parseHelper.parseBaseModelArrayList(jsonArray)
            } catch (e: Throwable) {
                LogHelper.logNonFatalException(e)
                emptyList()
            }
        }
    }
}
