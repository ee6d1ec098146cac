/*
 * Converts between a JSON object and RemoteTransaction with Moshi, reading status, order and the
 * address list and passing them to the constructor after the object closes. The JSON key
 * "addresses" maps to the remoteAddresses property in both directions. Each list element is read
 * and written by the RemoteAddress adapter the Moshi instance supplies, wrapped in a List adapter.
 */
package com.evdezo.carrierlist.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

public class RemoteTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTransaction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "order", "addresses")

  private val nullableEnumShipmentStatusAdapter: JsonAdapter<EnumShipmentStatus?> =
      moshi.adapter(EnumShipmentStatus::class.java, emptySet(), "status")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "order")

  /**
   * Types.newParameterizedType builds List<RemoteAddress> at runtime because a class literal
   * cannot carry the element type. An empty JSON array gives an empty list, while a missing key
   * leaves null.
   */
  private val nullableListOfRemoteAddressAdapter: JsonAdapter<List<RemoteAddress>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteAddress::class.java),
      emptySet(), "remoteAddresses")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteTransaction" + ")"

  /**
   * Absent keys stay null, a repeated key keeps its last value, and unknown keys are skipped, e.g.
   * {"order": 1, "order": 2} gives order 2.
   */
  public override fun fromJson(reader: JsonReader): RemoteTransaction {
    var status: EnumShipmentStatus? = null
    var order: Int? = null
    var remoteAddresses: List<RemoteAddress>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableEnumShipmentStatusAdapter.fromJson(reader)
        1 -> order = nullableIntAdapter.fromJson(reader)
        2 -> remoteAddresses = nullableListOfRemoteAddressAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteTransaction(
        status = status,
        order = order,
        remoteAddresses = remoteAddresses
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteTransaction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    nullableEnumShipmentStatusAdapter.toJson(writer, value.status)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value.order)
    // The property remoteAddresses is written under "addresses", the key at index 2 in options, so
    // output reads back into the same field.
    writer.name("addresses")
    nullableListOfRemoteAddressAdapter.toJson(writer, value.remoteAddresses)
    writer.endObject()
  }
}
