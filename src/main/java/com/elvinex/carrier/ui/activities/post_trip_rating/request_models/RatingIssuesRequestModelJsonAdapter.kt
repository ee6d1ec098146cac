/*
 * Reads and writes RatingIssuesRequestModel as a JSON object with the single key SurveysKeys,
 * mapped to its keys list. fromJson skips unknown keys and requires SurveysKeys to be present and
 * non-null, and toJson writes that one key.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RatingIssuesRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<RatingIssuesRequestModel>() {
    /**
     * Index 0 of this list is the 0 branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SurveysKeys")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "keys")

    override fun toString(): String = "GeneratedJsonAdapter(${"RatingIssuesRequestModel"})"

    /**
     * A JSON null for SurveysKeys fails at once through unexpectedNull, while a missing key fails
     * after endObject through missingProperty; if the key repeats, the last list wins.
     */
    override fun fromJson(reader: JsonReader): RatingIssuesRequestModel {
        var keys: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> keys = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keys",
                        "SurveysKeys", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RatingIssuesRequestModel(
                keys = keys
                        ?: throw Util.missingProperty("keys", "SurveysKeys", reader)
        )
    }

    /**
     * A null model throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RatingIssuesRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SurveysKeys")
        listOfStringAdapter.toJson(writer, value_.keys)
        writer.endObject()
    }
}
