/*
 * Converts RemoteLocation to and from a JSON object with keys "latitude" and "longitude", while
 * the Kotlin properties are named lat and long. One nullable Double adapter serves both
 * coordinates.
 */
package com.evdezo.carrierlist.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteLocationJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "lat")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteLocation" + ")"

  /**
   * A missing coordinate stays null, so {"latitude": 24.7} gives lat 24.7 and long null. Keys
   * other than the two coordinates are skipped.
   */
  public override fun fromJson(reader: JsonReader): RemoteLocation {
    var lat: Double? = null
    var long: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lat = nullableDoubleAdapter.fromJson(reader)
        1 -> long = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteLocation(
        lat = lat,
        long = long
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value.lat)
    // Written in latitude, longitude order, though fromJson accepts the two keys in either order.
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value.long)
    writer.endObject()
  }
}
