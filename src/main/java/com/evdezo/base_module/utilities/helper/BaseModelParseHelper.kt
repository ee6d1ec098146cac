package com.evdezo.base_module.utilities.helper

import com.evdezo.base_module.model.BaseModel
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Reads backend responses: JSON text into Gson trees, and {key, name, icon} objects into models.
 */
open class BaseModelParseHelper {

    fun parseJsonObject(response: String): JsonObject = Gson().fromJson(response, JsonObject::class.java)

    fun parseJsonArray(response: String): JsonArray = Gson().fromJson(response, JsonArray::class.java)

    /**
     * "key" and "name" are required; "icon" is optional.
     */
    fun parseBaseModel(jsonObject: JsonObject): BaseModel = BaseModel(
        jsonObject.get("key").asString,
        jsonObject.get("name").asString
    ).apply {
        jsonObject.get("icon")?.takeUnless { it.isJsonNull }?.let { icon = it.asString }
    }

    fun parseBaseModelArrayList(jsonArray: JsonArray): ArrayList<BaseModel> =
        jsonArray.mapTo(ArrayList()) { parseBaseModel(it.asJsonObject) }
}
