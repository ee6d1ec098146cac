/*
 * Moshi adapter for BasePaymentMethod, which has no serialized properties. Reading consumes a
 * whole JSON object and discards every key. Writing always emits {}.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BasePaymentMethodJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BasePaymentMethod>() {
  /**
   * Holds no names, so selectName never finds a match for any key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * 39 is the exact length: 21 characters for "GeneratedJsonAdapter(", 17 for the class name and 1
   * for ')'.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BasePaymentMethod").append(')')
    }

  override
      fun fromJson(reader: JsonReader): BasePaymentMethod {

      reader.beginObject()
      while (reader.hasNext()) {
        // An unmatched name is left unread, so skipName and then skipValue are both needed to drop
        // the pair and move on.
        when (reader.selectName(this.options)) {
          else -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Any object, for example {"a":1} or {}, gives the same field-less instance.
      return BasePaymentMethod()
    }

  override
      fun toJson(writer: JsonWriter, value: BasePaymentMethod?) {
      // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
      // instead.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.endObject()
    }
}
