/*
 * Converts between a JSON object and RemoteCarrierLocation with Moshi, reading eight keys into
 * locals and passing them to the constructor once the object closes. Most keys match the property
 * names. The JSON key "location", however, maps to the remoteLocation property in both directions.
 * A nested location object goes to the RemoteLocation adapter that Moshi supplies, and bearing and
 * speed share a single Float adapter.
 */
package com.evdezo.carrierlist.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.evdezo.carrierlist.utilities.enums.GPSProvider
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import java.lang.reflect.Constructor

public class RemoteCarrierLocationJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCarrierLocation>() {
  /**
   * Index order must match the when branches in fromJson; "location" is index 7 and feeds
   * remoteLocation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "key",
      "transactionKey", "provider", "bearing", "speed", "createdOn", "location")

  private val nullableEnumCarrierStatusAdapter: JsonAdapter<EnumCarrierStatus?> =
      moshi.adapter(EnumCarrierStatus::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableGPSProviderAdapter: JsonAdapter<GPSProvider?> =
      moshi.adapter(GPSProvider::class.java, emptySet(), "provider")

  /**
   * javaObjectType asks for the boxed Float, giving a nullable adapter rather than one for
   * primitive float.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "bearing")

  /**
   * The third argument is the property name used in Moshi's error message, not the JSON key, which
   * is "location".
   */
  private val nullableRemoteLocationAdapter: JsonAdapter<RemoteLocation?> =
      moshi.adapter(RemoteLocation::class.java, emptySet(), "remoteLocation")

  @Volatile
  private var constructorRef: Constructor<RemoteCarrierLocation>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteCarrierLocation" + ")"

  /**
   * Missing keys leave null, repeated keys keep the last value, and unknown keys are skipped. For
   * example, {"speed": 12.5, "speed": 3} yields speed 3.0 with every other property null.
   */
  public override fun fromJson(reader: JsonReader): RemoteCarrierLocation {
    var status: EnumCarrierStatus? = null
    var key: String? = null
    var transactionKey: String? = null
    var provider: GPSProvider? = null
    var bearing: Float? = null
    var speed: Float? = null
    var createdOn: String? = null
    var remoteLocation: RemoteLocation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableEnumCarrierStatusAdapter.fromJson(reader)
        1 -> key = nullableStringAdapter.fromJson(reader)
        2 -> transactionKey = nullableStringAdapter.fromJson(reader)
        3 -> provider = nullableGPSProviderAdapter.fromJson(reader)
        4 -> bearing = nullableFloatAdapter.fromJson(reader)
        5 -> speed = nullableFloatAdapter.fromJson(reader)
        6 -> createdOn = nullableStringAdapter.fromJson(reader)
        7 -> remoteLocation = nullableRemoteLocationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCarrierLocation(
        status = status,
        key = key,
        transactionKey = transactionKey,
        provider = provider,
        bearing = bearing,
        speed = speed,
        createdOn = createdOn,
        remoteLocation = remoteLocation
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteCarrierLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    nullableEnumCarrierStatusAdapter.toJson(writer, value.status)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("transactionKey")
    nullableStringAdapter.toJson(writer, value.transactionKey)
    writer.name("provider")
    nullableGPSProviderAdapter.toJson(writer, value.provider)
    writer.name("bearing")
    nullableFloatAdapter.toJson(writer, value.bearing)
    writer.name("speed")
    nullableFloatAdapter.toJson(writer, value.speed)
    writer.name("createdOn")
    nullableStringAdapter.toJson(writer, value.createdOn)
    // remoteLocation is written under "location", matching the key fromJson reads, so a written
    // object reads back the same.
    writer.name("location")
    nullableRemoteLocationAdapter.toJson(writer, value.remoteLocation)
    writer.endObject()
  }
}
