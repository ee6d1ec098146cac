/*
 * Reads and writes a PartnerAccountModelSchema as a JSON object with one required string field,
 * key, and hands the string value itself to an adapter obtained from Moshi.
 */
package com.evdezo.transactions_api_module.modules.assign_partner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PartnerAccountModelSchemaJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerAccountModelSchema>() {
    /**
     * Name table for selectName, which returns 0 for key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PartnerAccountModelSchema").append(')')
    }

    override fun fromJson(reader: JsonReader): PartnerAccountModelSchema {
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown fields are skipped rather than rejected, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipValue()
                }
                // An explicit null for key fails at once, while a repeated key simply overwrites
                // the earlier value.
                0 -> key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
            }
        }
        reader.endObject()
        // If key never appeared, missingProperty throws, so the object is never built with a null
        // key.
        return PartnerAccountModelSchema(
            key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PartnerAccountModelSchema?) {
        // Null values are refused here, so callers that need null output must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        this.stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
