/*
 * Converts NotificationSettingsResponse to and from a JSON object with a single field, whose name
 * is the only entry in options, holding an array of NotificationSettingsRemoteModel. The list
 * adapter is requested from Moshi with a parameterized List type, so every element is read and
 * written through whatever adapter Moshi supplies for NotificationSettingsRemoteModel. Decoding
 * requires the field to be present and non-null, but an empty array is accepted and produces an
 * empty list.
 */
package com.evdezo.transactions_api_module.ui.notification.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationSettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingsResponse>() {
  /**
   * With only one name listed, selectName returns 0 for that name and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("flt8bby38847fhbff73933")

  private val listOfNotificationSettingsRemoteModelAdapter:
      JsonAdapter<List<NotificationSettingsRemoteModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NotificationSettingsRemoteModel::class.java), emptySet(), "marketplaceSettings")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NotificationSettingsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationSettingsResponse {
    var marketplaceSettings: List<NotificationSettingsRemoteModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If any element fails to parse, the list adapter throws and the whole response is
          // rejected.
          marketplaceSettings = listOfNotificationSettingsRemoteModelAdapter.fromJson(reader)
          if (marketplaceSettings == null) {
              throw Util.unexpectedNull("marketplaceSettings", "flt8bby38847fhbff73933", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: NotificationSettingsResponse
    // An object that lacks the field still reaches endObject before this throws, so the error
    // reports both the property name and the JSON name.
    result = if (marketplaceSettings == null) {
        throw Util.missingProperty("marketplaceSettings", "flt8bby38847fhbff73933", reader)
    } else {
          NotificationSettingsResponse(marketplaceSettings)
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationSettingsResponse?): Unit {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("flt8bby38847fhbff73933")
    // The field is written even when the list is empty, which produces an empty JSON array.
    listOfNotificationSettingsRemoteModelAdapter.toJson(writer, value_.marketplaceSettings)
    writer.endObject()
  }
}
