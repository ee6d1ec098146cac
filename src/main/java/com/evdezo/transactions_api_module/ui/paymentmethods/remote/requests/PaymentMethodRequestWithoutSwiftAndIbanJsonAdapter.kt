/*
 * Converts PaymentMethodRequestWithoutSwiftAndIban to and from JSON, with the same mask-driven
 * flow as the adapter without Iban; only the nested data-fields type differs. Required keys that
 * hold a JSON null throw during the read, while nullable keys store null. Unknown keys are
 * skipped. If any of the six keys is missing, construction goes through a cached reflective
 * constructor that fills the class defaults for parameters whose mask bits are still set.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodRequestWithoutSwiftAndIbanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodRequestWithoutSwiftAndIban>() {
  /**
   * selectName returns a key's index in this list. That index picks the when branch and the mask
   * bit, so reordering the list means reordering both. Matching is exact, so keys cased
   * differently, such as "IsDefault", are treated as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
      "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "entityType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "entityKey")

  private val paymentMethodDataFieldsWithoutSwiftAndIbanAdapter:
      JsonAdapter<PaymentMethodDataFieldsWithoutSwiftAndIban> =
      moshi.adapter(PaymentMethodDataFieldsWithoutSwiftAndIban::class.java, emptySet(),
          "paymentMethodDataFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "entityPaymentMethodKey")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

  @Volatile
  private var constructorRef: Constructor<PaymentMethodRequestWithoutSwiftAndIban>? = null

  /**
   * The capacity of 61 equals a 21-character prefix, plus the 39-character class name, plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("PaymentMethodRequestWithoutSwiftAndIban").append(')')
      }

  override fun fromJson(reader: JsonReader): PaymentMethodRequestWithoutSwiftAndIban {
    var entityType: Int? = 0
    var entityKey: String? = null
    var paymentMethodDataFields: PaymentMethodDataFieldsWithoutSwiftAndIban? = null
    var paymentMethodKey: String? = null
    var entityPaymentMethodKey: String? = null
    var isDefault: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unrecognized key is consumed whole, nested objects included, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
        0 -> {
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
          paymentMethodDataFields =
              paymentMethodDataFieldsWithoutSwiftAndIbanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentMethodDataFields", "PaymentMethodDataFields", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          paymentMethodKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentMethodKey", "paymentMethodKey", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          // A JSON null here is accepted and still clears the bit, so an explicit null is passed
          // on as null rather than replaced by a default.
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
    // Any key left unread keeps its bit set and makes the values differ, so the reflective
    // defaults constructor is used.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentMethodRequestWithoutSwiftAndIban(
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
          PaymentMethodRequestWithoutSwiftAndIban::
          class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
              PaymentMethodDataFieldsWithoutSwiftAndIban::class.java, String::class.java,
              String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. For
      // example, mask0 0xfffffff7 replaces only paymentMethodKey.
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
   * A null value throws immediately, before any output is written.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethodRequestWithoutSwiftAndIban?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys use the same spelling as the options list, including the lowercase paymentMethodKey
    // and isDefault, so the output can be matched when it is read back.
    writer.name("EntityType")
    intAdapter.toJson(writer, value_.entityType)
    writer.name("EntityKey")
    stringAdapter.toJson(writer, value_.entityKey)
    writer.name("PaymentMethodDataFields")
    paymentMethodDataFieldsWithoutSwiftAndIbanAdapter.toJson(writer,
        value_.paymentMethodDataFields)
    writer.name("paymentMethodKey")
    stringAdapter.toJson(writer, value_.paymentMethodKey)
    writer.name("EntityPaymentMethodKey")
    nullableStringAdapter.toJson(writer, value_.entityPaymentMethodKey)
    writer.name("isDefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
