/*
 * Reads and writes PaymentMethodRequestWithoutIban as a six-key JSON object through Moshi.
 * fromJson sends each recognized key to a delegate adapter and clears that key's bit in a 32-bit
 * mask. If every key was seen, it calls the primary constructor directly. If any key was missing,
 * it uses a reflectively looked-up defaults constructor, caches it in constructorRef and passes it
 * the mask. toJson writes the same six keys back in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodRequestWithoutIbanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodRequestWithoutIban>() {
  private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
      "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "entityType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "entityKey")

  private val paymentMethodDataFieldsWithoutIbanAdapter:
      JsonAdapter<PaymentMethodDataFieldsWithoutIban>
      = moshi.adapter(PaymentMethodDataFieldsWithoutIban::class.java, emptySet(),
      "paymentMethodDataFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "entityPaymentMethodKey")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

  /**
   * This is filled by the first fromJson call that finds a missing key. Concurrent first calls may
   * each look the constructor up, and later calls reuse whichever one was stored.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentMethodRequestWithoutIban>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PaymentMethodRequestWithoutIban").append(')') }

  override fun fromJson(reader: JsonReader): PaymentMethodRequestWithoutIban {
    // This starts at 0 rather than null because it goes to the reflective constructor as a
    // primitive int, and a null could not be unboxed there. When EntityType is absent, its mask
    // bit makes the constructor ignore this value.
    var entityType: Int? = 0
    var entityKey: String? = null
    var paymentMethodDataFields: PaymentMethodDataFieldsWithoutIban? = null
    var paymentMethodKey: String? = null
    var entityPaymentMethodKey: String? = null
    var isDefault: Boolean? = null
    // The mask starts with all bits set. Reading a key clears bit 1 shl index, so any of the low
    // six bits still set mark parameters absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field stops the read with an exception naming both the
          // property and the JSON key, so no null is ever stored here.
          entityType = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("entityType", "EntityType", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          entityKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("entityKey", "EntityKey", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          paymentMethodDataFields = paymentMethodDataFieldsWithoutIbanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethodDataFields", "PaymentMethodDataFields",
                  reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          paymentMethodKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentMethodKey", "paymentMethodKey", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          entityPaymentMethodKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          isDefault = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, so equality means every key appeared. For
    // example, a body missing only isDefault leaves 0xffffffe0 and takes the reflective path. The
    // !! operators hold because each required branch either stores a non-null value or throws.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentMethodRequestWithoutIban(
        entityType = entityType!!,
        entityKey = entityKey!!,
        paymentMethodDataFields = paymentMethodDataFields!!,
        paymentMethodKey = paymentMethodKey!!,
        entityPaymentMethodKey = entityPaymentMethodKey,
        isDefault = isDefault)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PaymentMethodRequestWithoutIban::
          class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
              PaymentMethodDataFieldsWithoutIban::class.java, String::class.java, String::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the parameter order given to getDeclaredConstructor: the six values,
      // then the mask, then null for the marker parameter.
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

  /**
   * The adapter itself rejects null; callers that need to write null must wrap it with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethodRequestWithoutIban?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("EntityType")
    intAdapter.toJson(writer, value_.entityType)
    writer.name("EntityKey")
    stringAdapter.toJson(writer, value_.entityKey)
    writer.name("PaymentMethodDataFields")
    paymentMethodDataFieldsWithoutIbanAdapter.toJson(writer, value_.paymentMethodDataFields)
    writer.name("paymentMethodKey")
    stringAdapter.toJson(writer, value_.paymentMethodKey)
    writer.name("EntityPaymentMethodKey")
    nullableStringAdapter.toJson(writer, value_.entityPaymentMethodKey)
    writer.name("isDefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
