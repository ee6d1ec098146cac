/*
 * Converts NotificationSettingsRemoteModel to and from a JSON object that holds an identifier
 * string under "key" and a NotificationConfigurationsRemoteModel under "props". Each field is
 * handled by an adapter obtained from the Moshi instance passed to the constructor. fromJson
 * accepts the fields in any order, rejects an explicit null as soon as it is read, skips unknown
 * names, and checks that both fields were present once the object closes. toJson always writes
 * both fields, "key" first and then "props".
 */
package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationSettingsRemoteModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingsRemoteModel>() {
  /**
   * The order here fixes the indices: selectName returns 0 for "key", 1 for "props" and -1 for any
   * other name, and the when below depends on that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val notificationConfigurationsRemoteModelAdapter:
      JsonAdapter<NotificationConfigurationsRemoteModel> =
      moshi.adapter(NotificationConfigurationsRemoteModel::class.java, emptySet(),
      "configurations")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NotificationSettingsRemoteModel").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationSettingsRemoteModel {
    var identifier: String? = null
    var configurations: NotificationConfigurationsRemoteModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          identifier = stringAdapter.fromJson(reader)
          if (identifier == null) {
              throw Util.unexpectedNull("identifier", "key", reader)
          }
        }
        1 -> {
          configurations = notificationConfigurationsRemoteModelAdapter.fromJson(reader)
          if (configurations == null) {
              throw Util.unexpectedNull("configurations", "props", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array, which leaves the reader on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after endObject, so the error reports both the property name and
    // the JSON name "key".
    if (identifier == null) {
        throw Util.missingProperty("identifier", "key", reader)
    }
    val result: NotificationSettingsRemoteModel
    result = if (configurations == null) {
        throw Util.missingProperty("configurations", "props", reader)
    } else {
          NotificationSettingsRemoteModel(identifier, configurations)
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationSettingsRemoteModel?): Unit {
    // Null is refused rather than written as JSON null; a caller that needs null must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("props")
    notificationConfigurationsRemoteModelAdapter.toJson(writer, value_.configurations)
    writer.endObject()
  }
}
