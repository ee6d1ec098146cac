/*
 * Converts between a JSON object and RemoteBasicCarrierInfo with Moshi, mapping seventeen keys to
 * constructor arguments of the same names. Six child adapters are fetched once from the Moshi
 * instance when this adapter is built, and each is shared by every field of its value type.
 * fromJson gathers values into locals in whatever key order arrives, and builds the object only
 * after the closing brace. toJson writes all seventeen keys in a fixed order.
 */
package com.evdezo.carrierlist.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumCountry

public class RemoteBasicCarrierInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBasicCarrierInfo>() {
  /**
   * A key's position in this list is the index selectName returns, so the when branches in
   * fromJson depend on this order. Inserting a key before "city" would shift "city" to index 2,
   * and its value would then be read as vehiclePlate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("area", "city", "vehiclePlate",
      "nationalities", "spokenLanguages", "partnerKey", "mobile", "vehicleType",
      "drivingLicenseExpiry", "vehicleLicenseExpiry", "nationalId", "hasSmartPhone", "country",
      "source", "key", "name", "state")

  /**
   * The third argument is only a field name Moshi reports if it cannot build this adapter. area,
   * city and vehicleType all use this one instance.
   */
  private val nullableBaseModelAdapter: JsonAdapter<BaseModel?> =
      moshi.adapter(BaseModel::class.java, emptySet(), "area")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vehiclePlate")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "nationalities")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasSmartPhone")

  private val nullableEnumCountryAdapter: JsonAdapter<EnumCountry?> =
      moshi.adapter(EnumCountry::class.java, emptySet(), "country")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "state")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteBasicCarrierInfo" + ")"

  /**
   * Every local starts at null and is overwritten each time its key appears. A key absent from the
   * JSON therefore yields null, and a repeated key keeps its last value: {"key":"a","key":"b"}
   * gives key = "b". An exception from a child adapter propagates, and no object is built.
   */
  public override fun fromJson(reader: JsonReader): RemoteBasicCarrierInfo {
    var area: BaseModel? = null
    var city: BaseModel? = null
    var vehiclePlate: String? = null
    var nationalities: List<String>? = null
    var spokenLanguages: List<String>? = null
    var partnerKey: String? = null
    var mobile: String? = null
    var vehicleType: BaseModel? = null
    var drivingLicenseExpiry: String? = null
    var vehicleLicenseExpiry: String? = null
    var nationalId: String? = null
    var hasSmartPhone: Boolean? = null
    var country: EnumCountry? = null
    var source: String? = null
    var key: String? = null
    var name: String? = null
    var state: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name and returns its index when it matches options. On no match it
      // returns -1 and leaves the name unread, which is why the -1 branch must skip the name
      // itself.
      when (reader.selectName(options)) {
        0 -> area = nullableBaseModelAdapter.fromJson(reader)
        1 -> city = nullableBaseModelAdapter.fromJson(reader)
        2 -> vehiclePlate = nullableStringAdapter.fromJson(reader)
        3 -> nationalities = nullableListOfStringAdapter.fromJson(reader)
        4 -> spokenLanguages = nullableListOfStringAdapter.fromJson(reader)
        5 -> partnerKey = nullableStringAdapter.fromJson(reader)
        6 -> mobile = nullableStringAdapter.fromJson(reader)
        7 -> vehicleType = nullableBaseModelAdapter.fromJson(reader)
        8 -> drivingLicenseExpiry = nullableStringAdapter.fromJson(reader)
        9 -> vehicleLicenseExpiry = nullableStringAdapter.fromJson(reader)
        10 -> nationalId = nullableStringAdapter.fromJson(reader)
        11 -> hasSmartPhone = nullableBooleanAdapter.fromJson(reader)
        12 -> country = nullableEnumCountryAdapter.fromJson(reader)
        13 -> source = nullableStringAdapter.fromJson(reader)
        14 -> key = nullableStringAdapter.fromJson(reader)
        15 -> name = nullableStringAdapter.fromJson(reader)
        16 -> state = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a whole nested object or array, so "extra": {"a": [1]} leaves
          // the reader at the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; without it, a reader inside a larger document would stay
    // positioned inside this object.
    reader.endObject()
    return RemoteBasicCarrierInfo(
        area = area,
        city = city,
        vehiclePlate = vehiclePlate,
        nationalities = nationalities,
        spokenLanguages = spokenLanguages,
        partnerKey = partnerKey,
        mobile = mobile,
        vehicleType = vehicleType,
        drivingLicenseExpiry = drivingLicenseExpiry,
        vehicleLicenseExpiry = vehicleLicenseExpiry,
        nationalId = nationalId,
        hasSmartPhone = hasSmartPhone,
        country = country,
        source = source,
        key = key,
        name = name,
        state = state
    )
  }

  public override fun toJson(writer: JsonWriter, value: RemoteBasicCarrierInfo?) {
    // A null value cannot be written as an object here. Callers with a possibly null value need
    // the nullSafe wrapper, which writes JSON null without calling this method.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Names are written even for null values. With JsonWriter's serializeNulls off, a name
    // followed by null is dropped, so "state": null only appears when serializeNulls is enabled.
    writer.beginObject()
    writer.name("area")
    nullableBaseModelAdapter.toJson(writer, value.area)
    writer.name("city")
    nullableBaseModelAdapter.toJson(writer, value.city)
    writer.name("vehiclePlate")
    nullableStringAdapter.toJson(writer, value.vehiclePlate)
    writer.name("nationalities")
    nullableListOfStringAdapter.toJson(writer, value.nationalities)
    writer.name("spokenLanguages")
    nullableListOfStringAdapter.toJson(writer, value.spokenLanguages)
    writer.name("partnerKey")
    nullableStringAdapter.toJson(writer, value.partnerKey)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("vehicleType")
    nullableBaseModelAdapter.toJson(writer, value.vehicleType)
    writer.name("drivingLicenseExpiry")
    nullableStringAdapter.toJson(writer, value.drivingLicenseExpiry)
    writer.name("vehicleLicenseExpiry")
    nullableStringAdapter.toJson(writer, value.vehicleLicenseExpiry)
    writer.name("nationalId")
    nullableStringAdapter.toJson(writer, value.nationalId)
    writer.name("hasSmartPhone")
    nullableBooleanAdapter.toJson(writer, value.hasSmartPhone)
    writer.name("country")
    nullableEnumCountryAdapter.toJson(writer, value.country)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value.state)
    writer.endObject()
  }
}
