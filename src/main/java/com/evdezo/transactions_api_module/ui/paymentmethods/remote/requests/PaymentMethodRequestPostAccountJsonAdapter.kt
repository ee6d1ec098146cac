/*
 * Converts PaymentMethodRequestPostAccount to and from JSON with Moshi, using the same six key
 * names as PaymentMethodRequestJsonAdapter. The only difference is that the nested
 * PaymentMethodDataFields object is handled as PaymentMethodDataFieldsPostAccount. fromJson tracks
 * which keys were present in a bit mask and then picks either the primary constructor or a cached,
 * reflectively found defaults constructor. toJson always emits every key in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodRequestPostAccountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodRequestPostAccount>() {
  /**
   * The branch numbers in fromJson are the positions of these names, so the list and the when
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
      "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "entityType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityKey")

  /**
   * Reads and writes the nested object for key index 2; a JSON null there is rejected in fromJson
   * rather than passed on.
   */
  private val paymentMethodDataFieldsPostAccountAdapter:
      JsonAdapter<PaymentMethodDataFieldsPostAccount> =
      moshi.adapter(PaymentMethodDataFieldsPostAccount::class.java, emptySet(),
      "paymentMethodDataFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "entityPaymentMethodKey")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

  /**
   * Marked volatile so a constructor cached by one thread is visible to others; until the first
   * reflective build it stays null.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentMethodRequestPostAccount>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PaymentMethodRequestPostAccount").append(')')
    }

  override fun fromJson(reader: JsonReader): PaymentMethodRequestPostAccount {
    // The int parameter of the defaults constructor is primitive, so this needs a non-null value
    // even when EntityType is absent.
    var entityType: Int? = 0
    var entityKey: String? = null
    var paymentMethodDataFields: PaymentMethodDataFieldsPostAccount? = null
    var paymentMethodKey: String? = null
    var entityPaymentMethodKey: String? = null
    var isDefault: Boolean? = null
    // Bit n stands for key index n; reading a key clears its bit, and a repeated key just
    // overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and its whole value, nested or not, must be consumed to keep the reader
          // positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          entityType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
              "EntityType", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          entityKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityKey",
              "EntityKey", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          paymentMethodDataFields = paymentMethodDataFieldsPostAccountAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethodDataFields", "PaymentMethodDataFields",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          paymentMethodKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentMethodKey", "paymentMethodKey", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // Unlike the four required keys, a null here is accepted as a value and still counts as
          // present.
          entityPaymentMethodKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          isDefault = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Example: a body with only EntityType and EntityKey leaves mask0 at 0xfffffffc, so bits 2 to
    // 5 stay set and those four parameters take their defaults through the reflective constructor.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentMethodRequestPostAccount(
        entityType = entityType!!,
        entityKey = entityKey as String,
        paymentMethodDataFields = paymentMethodDataFields as PaymentMethodDataFieldsPostAccount,
        paymentMethodKey = paymentMethodKey as String,
        entityPaymentMethodKey = entityPaymentMethodKey,
        isDefault = isDefault
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentMethodRequestPostAccount> = this.constructorRef ?:
          PaymentMethodRequestPostAccount::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java,
          PaymentMethodDataFieldsPostAccount::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the declared parameter order: the six values, then the mask, then
      // null for the marker slot.
      return localConstructor.newInstance(
          entityType,
          entityKey,
          paymentMethodDataFields,
          paymentMethodKey,
          entityPaymentMethodKey,
          isDefault,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethodRequestPostAccount?) {
    // A null request cannot be written directly; callers must wrap this adapter with nullSafe to
    // allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("EntityType")
    intAdapter.toJson(writer, value_.entityType)
    writer.name("EntityKey")
    stringAdapter.toJson(writer, value_.entityKey)
    writer.name("PaymentMethodDataFields")
    paymentMethodDataFieldsPostAccountAdapter.toJson(writer, value_.paymentMethodDataFields)
    writer.name("paymentMethodKey")
    stringAdapter.toJson(writer, value_.paymentMethodKey)
    writer.name("EntityPaymentMethodKey")
    nullableStringAdapter.toJson(writer, value_.entityPaymentMethodKey)
    writer.name("isDefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
