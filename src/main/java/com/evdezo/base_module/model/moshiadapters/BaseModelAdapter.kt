/*
 * Moshi adapter that writes a BaseModel as its key alone; reading builds one from that key with an
 * empty second argument.
 */
package com.evdezo.base_module.model.moshiadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.evdezo.base_module.model.BaseModel

class BaseModelAdapter {
    @ToJson
    fun toJson(baseModel: BaseModel): String = baseModel.key


    @FromJson
    fun fromJson(key: String): BaseModel =
        BaseModel(
            key,
            ""
        )
}
