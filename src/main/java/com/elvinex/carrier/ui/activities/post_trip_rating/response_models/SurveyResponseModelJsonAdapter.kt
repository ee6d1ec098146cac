/*
 * Reads and writes SurveyResponseModel as a JSON object whose only recognised key is questions.
 * The list itself is handled by a List<RatingQuestion> adapter obtained from Moshi. Other keys are
 * skipped, and questions must be present and non-null, otherwise fromJson throws.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SurveyResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SurveyResponseModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("questions")

    /**
     * The parameterized type makes Moshi resolve an element adapter for RatingQuestion, which then
     * parses each array element.
     */
    private val listOfRatingQuestionAdapter: JsonAdapter<List<RatingQuestion>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RatingQuestion::class.java),
            emptySet(), "questions")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SurveyResponseModel").append(')') }

    override fun fromJson(reader: JsonReader): SurveyResponseModel {
        var questions: List<RatingQuestion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list throws here, while an empty array [] is accepted and yields an
                // empty list.
                0 -> questions = listOfRatingQuestionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("questions", "questions", reader)
                -1 -> {
                    // Unknown keys are skipped as a name and value pair, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If questions never appeared, as with input {}, missingProperty throws rather than
        // returning an empty model.
        return SurveyResponseModel(
            questions = questions ?: throw Util.missingProperty("questions",
                "questions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SurveyResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questions")
        listOfRatingQuestionAdapter.toJson(writer, value_.questions)
        writer.endObject()
    }
}
