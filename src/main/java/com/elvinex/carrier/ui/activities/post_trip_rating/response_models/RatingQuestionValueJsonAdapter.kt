/*
 * Converts a RatingQuestionValue to and from a JSON object with the keys order, icon, key and
 * value. fromJson reads the object once and matches each name by its index in the options table.
 * It holds each field in a nullable local and builds the object only after endObject, so the keys
 * may come in any order. toJson writes all four keys back in a fixed order, using sub-adapters
 * taken from the Moshi instance passed to the constructor.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingQuestionValueJsonAdapter(moshi: Moshi) : JsonAdapter<RatingQuestionValue>() {
    /**
     * Indices 0 to 3 of this table are the branches in fromJson, so reordering these names would
     * route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order", "icon", "key", "value")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "order")
    /**
     * One String adapter serves icon, key and value; the name argument only labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "icon")
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RatingQuestionValue").append(')') }

    override fun fromJson(reader: JsonReader): RatingQuestionValue {
        var order: Int? = null
        var icon: String? = null
        var key: String? = null
        var value__: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws unexpectedNull, which
                // names both the Kotlin property and the JSON key.
                0 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                3 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next name, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        // Missing keys are caught only here, after the whole object is read. For example,
        // {"order":1,"icon":"a","key":"k"} parses without error until the constructor call, where
        // value__ is still null and missingProperty throws.
        reader.endObject()
        return RatingQuestionValue(
            order = order ?: throw Util.missingProperty("order", "order", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RatingQuestionValue?) {
        // A null value is rejected instead of being written as JSON null; as the message says,
        // callers who need null output must wrap this adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
