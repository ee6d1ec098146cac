/*
 * Reads and writes AppSecretsResponse as a JSON object whose one "settings" property holds a list
 * of secret entries. Each list element goes through the Moshi adapter for AppSecretRemoteModel.
 * Only "settings" is recognised, and any other name is skipped together with its value.
 */
package com.evdezo.identity_module.controllers.secrets.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AppSecretsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AppSecretsResponse>() {
    /**
     * The JSON name is "settings" while the Kotlin property is secrets, so error messages name
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("settings")

    private val listOfAppSecretRemoteModelAdapter: JsonAdapter<List<AppSecretRemoteModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, AppSecretRemoteModel::class.java
            ), emptySet(), "secrets"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppSecretsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AppSecretsResponse {
        var secrets: List<AppSecretRemoteModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null list throws, while an empty array gives an empty list and passes.
                0 -> secrets = listOfAppSecretRemoteModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("secrets", "settings", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "settings" never appeared, construction fails here instead of defaulting to an empty
        // list.
        return AppSecretsResponse(secrets = secrets ?: throw Util.missingProperty("secrets",
            "settings", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AppSecretsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("settings")
        listOfAppSecretRemoteModelAdapter.toJson(writer, value_.secrets)
        writer.endObject()
    }
}
