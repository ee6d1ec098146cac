/*
 * Converts UpdateNotificationSettingsRequest to and from a JSON object that holds an identifier
 * string under "Key" and a NotificationConfigurationsRemoteModel under "props". Name matching is
 * case-sensitive, so this type expects a capital "Key", while NotificationSettingsRemoteModel
 * reads a lowercase "key". A lowercase "key" in this object is treated as unknown and skipped, and
 * decoding then fails because the property is missing. fromJson rejects explicit nulls immediately
 * and checks for missing fields after the object closes, and toJson always writes both fields.
 */
package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateNotificationSettingsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateNotificationSettingsRequest>() {
  /**
   * selectName returns 0 for "Key", 1 for "props" and -1 for anything else, including differently
   * cased spellings such as "key".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Key", "props")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val notificationConfigurationsRemoteModelAdapter:
      JsonAdapter<NotificationConfigurationsRemoteModel> =
      moshi.adapter(NotificationConfigurationsRemoteModel::class.java, emptySet(),
      "configurations")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("UpdateNotificationSettingsRequest").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateNotificationSettingsRequest {
    var identifier: String? = null
    var configurations: NotificationConfigurationsRemoteModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          identifier = stringAdapter.fromJson(reader)
          if (identifier == null) {
              throw Util.unexpectedNull("identifier", "Key", reader)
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
          // skipValue consumes the whole value, including any nested structure, before the loop
          // moves on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The identifier is checked before the configurations, so when both are absent the error names
    // "Key".
    if (identifier == null) {
        throw Util.missingProperty("identifier", "Key", reader)
    }
    val result: UpdateNotificationSettingsRequest
    result = if (configurations == null) {
        throw Util.missingProperty("configurations", "props", reader)
    } else {
          UpdateNotificationSettingsRequest(identifier, configurations)
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateNotificationSettingsRequest?): Unit {
    // Null is refused here; a nullable value has to be written through nullSafe().
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The same capitalised name that fromJson matches is written here, so a value written by this
    // adapter can be read back by it.
    writer.name("Key")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("props")
    notificationConfigurationsRemoteModelAdapter.toJson(writer, value_.configurations)
    writer.endObject()
  }
}
