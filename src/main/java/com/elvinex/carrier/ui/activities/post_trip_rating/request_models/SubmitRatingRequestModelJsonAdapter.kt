/*
 * Converts SubmitRatingRequestModel to and from a JSON object keyed SurveyKey, EntityType and
 * Answers. The Moshi instance passed in at construction supplies a String adapter and a
 * List<RatingAnswerModel> adapter once, and both are reused for every call. Reading matches each
 * name against a prebuilt options table, hands the value to the matching adapter, and builds the
 * model only after the object closes. Writing emits the three fields in that fixed order through
 * the same adapters.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubmitRatingRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitRatingRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("SurveyKey", "EntityType",
      "Answers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "surveyKey")

  private val listOfRatingAnswerModelAdapter: JsonAdapter<List<RatingAnswerModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RatingAnswerModel::class.java),
      emptySet(), "answers")

  /**
   * The capacity of 46 is exactly the result length: 21 characters of prefix, 24 of class name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SubmitRatingRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): SubmitRatingRequestModel {
    var surveyKey: String? = null
    var entityType: String? = null
    var answers: List<RatingAnswerModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options (0 SurveyKey, 1 EntityType, 2 Answers) or -1 for
      // anything else; a repeated key overwrites the earlier value, and an explicit JSON null
      // throws at once.
      when (reader.selectName(options)) {
        0 -> surveyKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyKey",
            "SurveyKey", reader)
        1 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "EntityType", reader)
        2 -> answers = listOfRatingAnswerModelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("answers", "Answers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after the whole object is consumed, so the first missing
    // field in constructor order throws missingProperty.
    return SubmitRatingRequestModel(
        surveyKey = surveyKey ?: throw Util.missingProperty("surveyKey", "SurveyKey", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "EntityType", reader),
        answers = answers ?: throw Util.missingProperty("answers", "Answers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubmitRatingRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SurveyKey")
    stringAdapter.toJson(writer, value_.surveyKey)
    writer.name("EntityType")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("Answers")
    listOfRatingAnswerModelAdapter.toJson(writer, value_.answers)
    writer.endObject()
  }
}
