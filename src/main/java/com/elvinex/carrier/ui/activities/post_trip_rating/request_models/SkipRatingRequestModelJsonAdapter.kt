/*
 * Reads and writes SkipRatingRequestModel as a JSON object with the keys surveyKey, entityType and
 * entityKey, all non-null strings. fromJson collects each key in any order and skips unknown ones.
 * It constructs the model only after the object ends, so every check for absent keys happens then.
 * toJson emits the three keys in constructor order.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkipRatingRequestModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<SkipRatingRequestModel>() {
    /**
     * The order here fixes the selectName index: 0 is surveyKey, 1 is entityType and 2 is
     * entityKey, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("surveyKey", "entityType",
            "entityKey")

    /**
     * One adapter serves all three fields because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "surveyKey")

    override fun toString(): String =
            "GeneratedJsonAdapter(${"SkipRatingRequestModel"})"

    override fun fromJson(reader: JsonReader): SkipRatingRequestModel {
        var surveyKey: String? = null
        var entityType: String? = null
        var entityKey: String? = null

        // Example: {"surveyKey":"a","entityKey":"b"} reads two fields, then fails at construction
        // through missingProperty for entityType.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> surveyKey = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("surveyKey", "surveyKey", reader)

                1 -> entityType = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("entityType", "entityType", reader)

                2 -> entityKey = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("entityKey", "entityKey", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SkipRatingRequestModel(
                surveyKey = surveyKey ?: throw Util.missingProperty("surveyKey", "surveyKey",
                        reader),
                entityType = entityType ?: throw Util.missingProperty("entityType", "entityType",
                        reader),
                entityKey = entityKey ?: throw Util.missingProperty("entityKey", "entityKey",
                        reader)
        )
    }

    /**
     * A null model throws; wrapping the adapter with nullSafe is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value_: SkipRatingRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("surveyKey")
        stringAdapter.toJson(writer, value_.surveyKey)
        writer.name("entityType")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("entityKey")
        stringAdapter.toJson(writer, value_.entityKey)
        writer.endObject()
    }
}
