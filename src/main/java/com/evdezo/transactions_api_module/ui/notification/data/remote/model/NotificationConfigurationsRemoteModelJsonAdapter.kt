/*
 * Moshi adapter that converts NotificationConfigurationsRemoteModel to and from a JSON object.
 * fromJson walks the object once, using the options table to map the three known keys to indices 0
 * to 2 and keeping each value in a local, and it skips unknown keys. It then builds the model,
 * requiring the boolean but leaving either list null when it is absent or null. toJson writes the
 * three keys in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NotificationConfigurationsRemoteModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationConfigurationsRemoteModel>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("isNotificationsEnabled", "loadType", "truckType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEnabled")

  /**
   * This one nullable adapter is shared by both list fields.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "allowedLoadTypes")

  /**
   * Capacity 59 matches the label: 21 characters of prefix, 37 of class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("NotificationConfigurationsRemoteModel").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationConfigurationsRemoteModel {
    var isEnabled: Boolean? = null
    var allowedLoadTypes: List<String>? = null
    var allowedTruckTypes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the flag throws here, and an absent flag throws when the model is
          // built below.
          isEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isEnabled", "isNotificationsEnabled", reader)
        }
        1 -> {
          // Unlike the flag, a null or absent list is accepted and simply stays null.
          allowedLoadTypes = nullableListOfStringAdapter.fromJson(reader)
        }
        2 -> {
          allowedTruckTypes = nullableListOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationConfigurationsRemoteModel(
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isNotificationsEnabled",
            reader),
        allowedLoadTypes = allowedLoadTypes,
        allowedTruckTypes = allowedTruckTypes
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationConfigurationsRemoteModel?) {
    // To write a null model, callers must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isNotificationsEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("loadType")
    nullableListOfStringAdapter.toJson(writer, value_.allowedLoadTypes)
    writer.name("truckType")
    nullableListOfStringAdapter.toJson(writer, value_.allowedTruckTypes)
    writer.endObject()
  }
}
