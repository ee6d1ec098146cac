/*
 * Converts GetScoreComponentsRequest to and from JSON with Moshi, using the capitalised keys
 * AccountKey, ScoringComponents, From and To for the properties accountKey, scoreComponentsList,
 * from and to. All four are required: reading collects them in any order, skips unknown keys and
 * builds the request only after the object closes. Writing emits all four in a fixed order.
 */
package com.evdezo.scoring.scoring_dashboard.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetScoreComponentsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetScoreComponentsRequest>() {
  /**
   * The indices 0 to 3 returned by selectName follow this order and drive the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AccountKey", "ScoringComponents",
      "From", "To")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountKey")

  /**
   * Built with the boxed Integer type because a List type argument cannot be primitive, so
   * ScoringComponents reads and writes as a JSON array of numbers.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "scoreComponentsList")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetScoreComponentsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): GetScoreComponentsRequest {
    var accountKey: String? = null
    var scoreComponentsList: List<Int>? = null
    var from: String? = null
    var to: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value, since each branch simply overwrites its
      // variable.
      when (reader.selectName(options)) {
        0 -> accountKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountKey",
            "AccountKey", reader)
        1 -> scoreComponentsList = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreComponentsList", "ScoringComponents", reader)
        2 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "From",
            reader)
        3 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "To", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property absent from the JSON throws a missing-property error naming its JSON key, so a
    // body without "To" fails here rather than producing a partial request.
    return GetScoreComponentsRequest(
        accountKey = accountKey ?: throw Util.missingProperty("accountKey", "AccountKey", reader),
        scoreComponentsList = scoreComponentsList ?: throw Util.missingProperty("scoreComponentsList", "ScoringComponents", reader),
        from = from ?: throw Util.missingProperty("from", "From", reader),
        to = to ?: throw Util.missingProperty("to", "To", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetScoreComponentsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AccountKey")
    stringAdapter.toJson(writer, value_.accountKey)
    writer.name("ScoringComponents")
    listOfIntAdapter.toJson(writer, value_.scoreComponentsList)
    writer.name("From")
    stringAdapter.toJson(writer, value_.from)
    writer.name("To")
    stringAdapter.toJson(writer, value_.to)
    writer.endObject()
  }
}
