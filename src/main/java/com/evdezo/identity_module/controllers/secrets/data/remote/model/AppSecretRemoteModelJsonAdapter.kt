/*
 * Converts AppSecretRemoteModel to and from a JSON object with string fields "key" and "value"
 * using Moshi. Reading walks the object's names against a prebuilt options table and builds the
 * model only after the object closes. Writing emits both fields in a fixed order.
 */
package com.evdezo.identity_module.controllers.secrets.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AppSecretRemoteModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppSecretRemoteModel>() {
    /**
     * selectName returns 0 for "key" and 1 for "value", and the when branches in fromJson depend
     * on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AppSecretRemoteModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppSecretRemoteModel {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once; a repeated name overwrites the
                // earlier value.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)

                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object fails here as a missing property, so {"key":"a"} fails on
        // value.
        return AppSecretRemoteModel(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppSecretRemoteModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
