/*
 * Maps TFastDeduction to and from a JSON object with two required fields: deductionType, decoded
 * as the EnumTfastDeductionType enum, and the float deductionValue. Both adapters are obtained
 * from Moshi at construction. The enum adapter alone decides how a JSON value maps to a constant,
 * so this class only checks for null and absence. fromJson accepts the names in any order, ignores
 * extra names, and builds the object after endObject.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType

class TFastDeductionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TFastDeduction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deductionType", "deductionValue")

  private val enumTfastDeductionTypeAdapter: JsonAdapter<EnumTfastDeductionType> =
      moshi.adapter(EnumTfastDeductionType::class.java, emptySet(), "deductionType")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "deductionValue")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TFastDeduction").append(')')
  }

  override fun fromJson(reader: JsonReader): TFastDeduction {
    reader.beginObject()
    var deductionType: EnumTfastDeductionType? = null
    var deductionValue: Float? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once with the field name and reader path, so only a non-null
        // constant is stored.
        0 -> deductionType = enumTfastDeductionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deductionType", "deductionType", reader)
        1 -> deductionValue = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deductionValue", "deductionValue", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"deductionValue": 2.5} reaches this point with deductionType still null, and
    // missingProperty is thrown for deductionType.
    return TFastDeduction(
        deductionType = deductionType ?: throw Util.missingProperty("deductionType",
            "deductionType", reader),
        deductionValue = deductionValue ?: throw Util.missingProperty("deductionValue",
            "deductionValue", reader)
    )
  }

  /**
   * Writes deductionType first and deductionValue second; the enum's JSON form comes from its own
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: TFastDeduction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deductionType")
    enumTfastDeductionTypeAdapter.toJson(writer, value_.deductionType)
    writer.name("deductionValue")
    floatAdapter.toJson(writer, value_.deductionValue)
    writer.endObject()
  }
}
