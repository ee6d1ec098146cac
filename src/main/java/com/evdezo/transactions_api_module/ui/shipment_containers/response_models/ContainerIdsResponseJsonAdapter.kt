/*
 * Converts between JSON and ContainerIdsResponse with Moshi, handling one required "containerIds"
 * field as a list of strings. fromJson matches each name against a prebuilt options table, passes
 * the list to a nested adapter, skips unknown names, and fails if the field is null or absent.
 * toJson writes the same field back and rejects a null value.
 */
package com.evdezo.transactions_api_module.ui.shipment_containers.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContainerIdsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContainerIdsResponse>() {
  /**
   * selectName returns 0 for "containerIds" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("containerIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "containerIds")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ContainerIdsResponse").append(')') }

  override fun fromJson(reader: JsonReader): ContainerIdsResponse {
    var containerIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the field throws here instead of being stored.
        0 -> containerIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("containerIds", "containerIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the field never appeared, containerIds is still null, so a missing-property error is
    // thrown.
    return ContainerIdsResponse(
        containerIds = containerIds ?: throw Util.missingProperty("containerIds", "containerIds",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContainerIdsResponse?) {
    // Null input is rejected, so callers that need null support must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("containerIds")
    listOfStringAdapter.toJson(writer, value_.containerIds)
    writer.endObject()
  }
}
