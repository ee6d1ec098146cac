package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated JSON adapter for [QuestionValue] */
public class QuestionValueJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionValue>() {
    /**
     * Indices follow this order: 0 is "key" and 1 is "value". selectName returns -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    public override fun toString(): String {
        // 35 is the exact length of "GeneratedJsonAdapter(QuestionValue)": 21 + 13 + 1.
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("QuestionValue")
            .append(')').toString()
    }

    public override fun fromJson(reader: JsonReader): QuestionValue {
        var keyValue: String? = null
        var value_Value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown fields are skipped, so extra server properties do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> keyValue = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("key", "key", reader)
                1 -> value_Value = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        // An explicit JSON null already failed while reading. A field that is absent entirely
        // fails here.
        return QuestionValue(
            key = keyValue ?: throw Util.missingProperty("key", "key", reader),
            value = value_Value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: QuestionValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output field order is always key, then value.
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
