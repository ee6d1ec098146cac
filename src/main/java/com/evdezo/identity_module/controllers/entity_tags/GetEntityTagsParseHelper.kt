package com.evdezo.identity_module.controllers.entity_tags

import com.evdezo.apibasemodule.APIParseHelper
import com.evdezo.base_module.model.BaseModel
import com.google.gson.JsonObject

class GetEntityTagsParseHelper : APIParseHelper() {
    /**
     * The answer maps each entity's key to its tags; an entity it leaves out has none.
     */
    fun parseEntityTags(jsonObject: JsonObject, entityKey: String): ArrayList<BaseModel> =
        jsonObject.getAsJsonArray(entityKey)?.let { parseBaseModelArrayList(it) } ?: ArrayList()
}
