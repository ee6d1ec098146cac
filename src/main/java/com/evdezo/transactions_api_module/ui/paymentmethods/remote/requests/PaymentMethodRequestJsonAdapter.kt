/*
 * Converts PaymentMethodRequest to and from a JSON object with six keys using Moshi. fromJson
 * accepts keys in any order and records which ones appeared in a bit mask. It then calls the
 * primary constructor if all six were seen; otherwise it calls a defaults constructor that it
 * looks up by reflection and caches. toJson writes the six keys in a fixed order, delegating each
 * value to a per-type adapter obtained from the Moshi instance.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodRequest>() {
  /**
   * Names match case-sensitively, and selectName returns a name's position in this list (0 to 5),
   * which the branches in fromJson rely on; reordering the list would send values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
      "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "entityType")

  /**
   * Shared by EntityKey and paymentMethodKey, and it rejects null, unlike nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityKey")

  private val paymentMethodDataFieldsAdapter: JsonAdapter<PaymentMethodDataFields> =
      moshi.adapter(PaymentMethodDataFields::class.java, emptySet(), "paymentMethodDataFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "entityPaymentMethodKey")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

  /**
   * Holds the defaults constructor after its first lookup; concurrent first calls may each look it
   * up, and the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentMethodRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentMethodRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): PaymentMethodRequest {
    // Starts at 0 rather than null because the reflective call passes it to a primitive int
    // parameter, where null cannot be unboxed.
    var entityType: Int? = 0
    var entityKey: String? = null
    var paymentMethodDataFields: PaymentMethodDataFields? = null
    var paymentMethodKey: String? = null
    var entityPaymentMethodKey: String? = null
    var isDefault: Boolean? = null
    // All bits start set, and each recognised key clears its own bit, so any set bit among the low
    // six marks a parameter whose default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys, including ones that differ only in letter case, are skipped along with
          // their values.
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
          paymentMethodDataFields = paymentMethodDataFieldsAdapter.fromJson(reader) ?:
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
          // An explicit null still clears the bit, so null is passed instead of the constructor
          // default.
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
    // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys were seen; a body
    // lacking only isDefault leaves mask0 at 0xffffffdf and takes the reflective path.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentMethodRequest(
        entityType = entityType!!,
        entityKey = entityKey as String,
        paymentMethodDataFields = paymentMethodDataFields as PaymentMethodDataFields,
        paymentMethodKey = paymentMethodKey as String,
        entityPaymentMethodKey = entityPaymentMethodKey,
        isDefault = isDefault
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentMethodRequest> =
          this.constructorRef ?: PaymentMethodRequest::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, PaymentMethodDataFields::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the defaults constructor which arguments to replace, and the trailing null
      // fills its marker parameter.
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

  override fun toJson(writer: JsonWriter, value_: PaymentMethodRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the order of options; a null in a nullable field is emitted or
    // dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("EntityType")
    intAdapter.toJson(writer, value_.entityType)
    writer.name("EntityKey")
    stringAdapter.toJson(writer, value_.entityKey)
    writer.name("PaymentMethodDataFields")
    paymentMethodDataFieldsAdapter.toJson(writer, value_.paymentMethodDataFields)
    writer.name("paymentMethodKey")
    stringAdapter.toJson(writer, value_.paymentMethodKey)
    writer.name("EntityPaymentMethodKey")
    nullableStringAdapter.toJson(writer, value_.entityPaymentMethodKey)
    writer.name("isDefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
