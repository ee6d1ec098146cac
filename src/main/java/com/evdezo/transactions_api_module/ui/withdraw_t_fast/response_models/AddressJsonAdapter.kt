/*
 * Reads and writes Address as a JSON object whose four fields are all optional strings. A single
 * nullable String adapter, fetched from Moshi at construction, handles every field. No field is
 * checked for null or absence, so a missing name and an explicit null both leave that field null.
 * Unknown names are skipped. On output all four names are written, and null fields still pass
 * through the adapter.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Address>() {
  private val options: JsonReader.Options = JsonReader.Options.of("address", "city", "area",
      "country")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')')
  }

  override fun fromJson(reader: JsonReader): Address {
    reader.beginObject()
    var address: String? = null
    var city: String? = null
    var area: String? = null
    var country: String? = null
    while (reader.hasNext()) {
      // For {"city": "X", "zip": "1"}, zip hits the -1 branch and is skipped. City is filled, and
      // address, area and country stay null.
      when (reader.selectName(options)) {
        0 -> address = nullableStringAdapter.fromJson(reader)
        1 -> city = nullableStringAdapter.fromJson(reader)
        2 -> area = nullableStringAdapter.fromJson(reader)
        3 -> country = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Address(
        address = address,
        city = city,
        area = area,
        country = country,
    )
  }

  /**
   * Only the Address itself must be non-null; any of its fields may be null.
   */
  override fun toJson(writer: JsonWriter, value_: Address?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("area")
    nullableStringAdapter.toJson(writer, value_.area)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
