/*
 * Converts GetCarriersRequest objects to and from JSON objects with Moshi. Each property is handed
 * to an adapter for its type, and each adapter is built once from the Moshi instance passed in.
 * Reading matches keys against a fixed option list, stores the values in locals and records in a
 * bitmask which properties appeared. When all eleven appeared, the primary constructor is called
 * directly; otherwise a reflected default-argument constructor, cached across calls, fills in the
 * defaults. Writing emits every property under its JSON name in a fixed order.
 */
package com.evdezo.carrierlist.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.evdezo.base_module.model.BaseModel
import com.evdezo.carrierlist.factories.CarriersListFilterType
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import java.lang.reflect.Constructor

class GetCarriersRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCarriersRequest>() {
  /**
   * selectName returns the position of a key in this list, so the when branches in fromJson depend
   * on this exact order; PartnerKeys and state are the JSON names for partnerKeys and
   * accountStates.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("area", "basicInfo", "city",
      "createdByApps", "paging", "plate", "PartnerKeys", "shipperEntities", "state", "tags",
      "vehicleType")

  private val nullableBaseModelAdapter: JsonAdapter<BaseModel?> =
      moshi.adapter(BaseModel::class.java, emptySet(), "area")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "basicInfo")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "createdByApps")

  private val pagingAdapter: JsonAdapter<Paging> = moshi.adapter(Paging::class.java, emptySet(),
      "paging")

  private val nullableListOfBaseModelAdapter: JsonAdapter<List<BaseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BaseModel::class.java), emptySet(),
          "shipperEntities")

  private val nullableEnumCarrierStatusAdapter: JsonAdapter<EnumCarrierStatus?> =
      moshi.adapter(EnumCarrierStatus::class.java, emptySet(), "accountStates")

  @Volatile
  private var constructorRef: Constructor<GetCarriersRequest>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetCarriersRequest").append(')') }

  override fun fromJson(reader: JsonReader): GetCarriersRequest {
    // Each bit that stays set marks a property missing from the JSON, so its default is used.
    var mask0 = -1
    var area: BaseModel? = null
    var basicInfo: String? = null
    var city: BaseModel? = null
    var createdByApps: List<String>? = null
    var paging: Paging? = null
    var plate: String? = null
    var partnerKeys: List<String>? = null
    var shipperEntities: List<BaseModel>? = null
    var accountStates: EnumCarrierStatus? = null
    var tags: List<String>? = null
    var vehicleType: BaseModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still clears the bit, so an explicit null replaces the property's default
          // instead of keeping it.
          area = nullableBaseModelAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          basicInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          city = nullableBaseModelAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          createdByApps = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // An explicit JSON null for paging is rejected here, while an absent paging key leaves
          // bit 4 set so the constructor default applies.
          paging = pagingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging", "paging",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          plate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          partnerKeys = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          shipperEntities = nullableListOfBaseModelAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          accountStates = nullableEnumCarrierStatusAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          vehicleType = nullableBaseModelAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is the mask with bits 0 through 10 cleared, meaning all eleven keys were read.
    // Example: a body without tags leaves bit 9 set, giving 0xfffffa00, so the reflective branch
    // runs.
    if (mask0 == 0xfffff800.toInt()) {
      // paging is non-null here because its bit is clear, and a null value would already have
      // thrown in branch 4.
      return GetCarriersRequest(
          area = area,
          basicInfo = basicInfo,
          city = city,
          createdByApps = createdByApps,
          paging = paging as Paging,
          plate = plate,
          partnerKeys = partnerKeys,
          shipperEntities = shipperEntities,
          accountStates = accountStates,
          tags = tags,
          vehicleType = vehicleType
      )
    } else {
      // The parameter types mirror the Kotlin default-argument constructor: the eleven properties,
      // two further constructor parameters, then the mask and the marker type.
      val localConstructor: Constructor<GetCarriersRequest> = this.constructorRef
          ?: GetCarriersRequest::class.java.getDeclaredConstructor(BaseModel::class.java,
              String::class.java, BaseModel::class.java, List::class.java, Paging::class.java,
              String::class.java, List::class.java, List::class.java,
              EnumCarrierStatus::class.java, List::class.java, BaseModel::class.java,
              CarriersListFilterType::class.java, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null and false are placeholders: mask bits 11 and 12 stay set from the
      // initial -1, so those two parameters take their defaults, and any property whose bit is
      // still set is replaced by its default in the same way.
      return localConstructor.newInstance(
          area,
          basicInfo,
          city,
          createdByApps,
          paging,
          plate,
          partnerKeys,
          shipperEntities,
          accountStates,
          tags,
          vehicleType,
          null,
          false,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property in a fixed order, including null ones, under the same JSON names the
   * reader accepts.
   */
  override fun toJson(writer: JsonWriter, value_: GetCarriersRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("area")
    nullableBaseModelAdapter.toJson(writer, value_.area)

    writer.name("basicInfo")
    nullableStringAdapter.toJson(writer, value_.basicInfo)

    writer.name("city")
    nullableBaseModelAdapter.toJson(writer, value_.city)

    writer.name("createdByApps")
    nullableListOfStringAdapter.toJson(writer, value_.createdByApps)

    writer.name("paging")
    pagingAdapter.toJson(writer, value_.paging)

    writer.name("plate")
    nullableStringAdapter.toJson(writer, value_.plate)

    writer.name("PartnerKeys")
    nullableListOfStringAdapter.toJson(writer, value_.partnerKeys)

    writer.name("shipperEntities")
    nullableListOfBaseModelAdapter.toJson(writer, value_.shipperEntities)

    // The accountStates property is written under the JSON key state, matching option index 8 in
    // the reader.
    writer.name("state")
    nullableEnumCarrierStatusAdapter.toJson(writer, value_.accountStates)

    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value_.tags)

    writer.name("vehicleType")
    nullableBaseModelAdapter.toJson(writer, value_.vehicleType)

    writer.endObject()
  }
}
