/*
 * Moshi adapter that reads and writes a GetNotificationSettingsRequest as a JSON object with one
 * required types field holding a list of strings. Reading matches names against a prebuilt options
 * table, hands the list to a Moshi string-list adapter and skips unknown fields.
 */
package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetNotificationSettingsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetNotificationSettingsRequest>() {
  /**
   * selectName returns 0 for types and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("types")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  /**
   * Capacity 52 is exactly the length of the label: 21 characters of prefix, 30 of class name and
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetNotificationSettingsRequest").append(')') }

  public override fun fromJson(reader: JsonReader): GetNotificationSettingsRequest {
    var types_: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for types fails here, while a missing key fails only after the
        // object is read, so each case raises its own error.
        0 -> types_ = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("types_", "types", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetNotificationSettingsRequest(
        types = types_ ?: throw Util.missingProperty("types_", "types", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetNotificationSettingsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("types")
    listOfStringAdapter.toJson(writer, value_.types)
    writer.endObject()
  }
}
