/*
 * Converts RatingQuestion to and from a JSON object whose keys key, questionValues and
 * questionType match the property names. A single String adapter serves both key and questionType,
 * and a list adapter handles the nested RatingQuestionValue entries; both come from the Moshi
 * instance given at construction. fromJson collects values into nullable locals while scanning the
 * object in any key order, then checks completeness once the object ends. toJson writes key,
 * questionValues and questionType in that order.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RatingQuestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingQuestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "questionValues",
      "questionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val listOfRatingQuestionValueAdapter: JsonAdapter<List<RatingQuestionValue>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RatingQuestionValue::class.java),
      emptySet(), "questionValues")

  /**
   * The capacity of 36 equals the output length: 21 for the prefix, 14 for RatingQuestion and one
   * for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RatingQuestion").append(')') }

  override fun fromJson(reader: JsonReader): RatingQuestion {
    var key: String? = null
    var questionValues: List<RatingQuestionValue>? = null
    var questionType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is key, 1 is questionValues and 2 is questionType, following the options order; -1
      // drops both the unknown name and its whole value, nested or not.
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> questionValues = listOfRatingQuestionValueAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("questionValues", "questionValues", reader)
        2 -> questionType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("questionType", "questionType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty, which is
    // distinct from the unexpectedNull thrown for an explicit null.
    return RatingQuestion(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        questionValues = questionValues ?: throw Util.missingProperty("questionValues",
            "questionValues", reader),
        questionType = questionType ?: throw Util.missingProperty("questionType", "questionType",
            reader)
    )
  }

  /**
   * Rejects a null model outright, so a caller needing nullable output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RatingQuestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("questionValues")
    listOfRatingQuestionValueAdapter.toJson(writer, value_.questionValues)
    writer.name("questionType")
    stringAdapter.toJson(writer, value_.questionType)
    writer.endObject()
  }
}
