/*
 * Moshi adapter for PaymentMethodCardRequest, whose JSON keys mix capitalised and camel-case
 * names. fromJson reads six keys into locals and tracks the ones it saw in a six-bit mask. It
 * builds the object directly when all six are present, and otherwise through the cached
 * default-argument constructor. The four required keys reject explicit nulls.
 * EntityPaymentMethodKey and isDefault accept null. The nested PaymentMethodDataFields object is
 * handed to whatever adapter the Moshi instance has for that class.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodCardRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodCardRequest>() {
  /**
   * Index i corresponds to mask bit 1 shl i, from 0x01 for EntityType up to 0x20 for isDefault.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
      "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "entityType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "entityKey")

  private val paymentMethodCardDataFieldsAdapter: JsonAdapter<PaymentMethodCardDataFields> =
      moshi.adapter<PaymentMethodCardDataFields>(PaymentMethodCardDataFields::class.java,
      emptySet(), "paymentMethodDataFields")

  /**
   * The last two fields use nullable adapters, so a JSON null is accepted for them instead of
   * failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "entityPaymentMethodKey")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isDefault")

  @Volatile
  private var constructorRef: Constructor<PaymentMethodCardRequest>? = null

  /**
   * 46 is 21 for "GeneratedJsonAdapter(", 24 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PaymentMethodCardRequest").append(')')
    }

  override
      fun fromJson(reader: JsonReader): PaymentMethodCardRequest {
      var localMask0 = -1
      // Starts at 0 rather than null because the synthetic constructor takes a primitive int. When
      // EntityType is missing, this 0 is passed but ignored, since bit 0x01 stays set.
      var entityType: Int? = 0
      var entityKey: String? = null
      var paymentMethodDataFields: PaymentMethodCardDataFields? = null
      var paymentMethodKey: String? = null
      var entityPaymentMethodKey: String? = null
      var isDefault: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
            // An explicit null throws a JsonDataException that reports both the property name and
            // the JSON key.
            entityType = this.intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("entityType", "EntityType", reader)
            localMask0 = localMask0 and (0x01).inv()
          }
          1 -> {
            entityKey = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("entityKey", "EntityKey", reader)
            localMask0 = localMask0 and (0x02).inv()
          }
          2 -> {
            paymentMethodDataFields = this.paymentMethodCardDataFieldsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("paymentMethodDataFields",
                "PaymentMethodDataFields", reader)
            localMask0 = localMask0 and (0x04).inv()
          }
          3 -> {
            paymentMethodKey = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("paymentMethodKey", "paymentMethodKey", reader)
            localMask0 = localMask0 and (0x08).inv()
          }
          4 -> {
            // An explicit null here still clears bit 0x10, so a JSON null replaces the constructor
            // default, while an absent key keeps the default.
            entityPaymentMethodKey = this.nullableStringAdapter.fromJson(reader)
            localMask0 = localMask0 and (0x10).inv()
          }
          5 -> {
            isDefault = this.nullableBooleanAdapter.fromJson(reader)
            localMask0 = localMask0 and (0x20).inv()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xffffffc0 has the low six bits cleared, so all six keys appeared, even if the last two
      // were null. For example, omitting isDefault leaves 0xffffffdf, which goes to the else
      // branch.
      return if (localMask0 == (0xffffffc0).toInt()) {
          PaymentMethodCardRequest(
              _entityType = entityType as Int,
              _entityKey = entityKey as String,
              _paymentMethodDataFields = paymentMethodDataFields as PaymentMethodCardDataFields,
              _paymentMethodKey = paymentMethodKey as String,
              _entityPaymentMethodKey = entityPaymentMethodKey,
              _isDefault = isDefault
          )
        } else {
          // Missing fields fall back to their defaults through the synthetic constructor
          val localConstructor: Constructor<PaymentMethodCardRequest> = this.constructorRef
              ?: PaymentMethodCardRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                  String::class.java, PaymentMethodCardDataFields::class.java, String::class.java,
                  String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // Arguments follow the declared parameter order: the six values, then the mask of absent
          // fields, then null for the marker.
          localConstructor.newInstance(
              entityType,
              entityKey,
              paymentMethodDataFields,
              paymentMethodKey,
              entityPaymentMethodKey,
              isDefault,
              localMask0,
              null
          )
        }

    }

  override
      fun toJson(writer: JsonWriter, value: PaymentMethodCardRequest?) {
      // Null requests throw; nullSafe() is required to write JSON null.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // All six keys are always written in this order. Null values in the last two go through the
      // nullable adapters, and whether their keys appear depends on the writer's serializeNulls
      // setting.
      writer.beginObject()
      writer.name("EntityType")
      this.intAdapter.toJson(writer, value.entityType)
      writer.name("EntityKey")
      this.stringAdapter.toJson(writer, value.entityKey)
      writer.name("PaymentMethodDataFields")
      this.paymentMethodCardDataFieldsAdapter.toJson(writer, value.paymentMethodDataFields)
      writer.name("paymentMethodKey")
      this.stringAdapter.toJson(writer, value.paymentMethodKey)
      writer.name("EntityPaymentMethodKey")
      this.nullableStringAdapter.toJson(writer, value.entityPaymentMethodKey)
      writer.name("isDefault")
      this.nullableBooleanAdapter.toJson(writer, value.isDefault)
      writer.endObject()
    }
}
