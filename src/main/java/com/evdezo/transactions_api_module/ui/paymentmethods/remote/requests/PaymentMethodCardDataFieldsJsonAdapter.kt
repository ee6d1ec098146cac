/*
 * Moshi adapter that maps a JSON object with bankKey, cardNumber and cardHolderName strings to and
 * from PaymentMethodCardDataFields. fromJson records which keys it saw in a bit mask. When all
 * three are present, it calls the normal constructor. Otherwise it passes the mask to the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef. toJson always
 * writes all three keys in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodCardDataFieldsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodCardDataFields>() {
  /**
   * Option index 0, 1 and 2 maps to mask bit 0x01, 0x02 and 0x04 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bankKey", "cardNumber",
      "cardHolderName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "bankKey")

  @Volatile
  private var constructorRef: Constructor<PaymentMethodCardDataFields>? = null

  /**
   * 49 is 21 for "GeneratedJsonAdapter(", 27 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PaymentMethodCardDataFields").append(')')
    }

  override
      fun fromJson(reader: JsonReader): PaymentMethodCardDataFields {
      // Starts with every bit set; each field read clears its own bit, so a set bit later means
      // that key was absent.
      var localMask0 = -1
      var bankKey: String? = null
      var cardNumber: String? = null
      var cardHolderName: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
            // An explicit JSON null for a key throws a JsonDataException naming the field; a
            // missing key only leaves its bit set.
            bankKey = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("bankKey", "bankKey", reader)
            localMask0 = localMask0 and (0x01).inv()
          }
          1 -> {
            cardNumber = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("cardNumber", "cardNumber", reader)
            localMask0 = localMask0 and (0x02).inv()
          }
          2 -> {
            cardHolderName = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("cardHolderName", "cardHolderName", reader)
            localMask0 = localMask0 and (0x04).inv()
          }
          -1 -> {
            // Unknown keys are consumed and ignored rather than rejected.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff8 is all ones with the low three bits cleared, meaning all three keys were read.
      // For example, an object with only bankKey and cardNumber leaves 0xfffffffb, so it goes to
      // the else branch.
      return if (localMask0 == (0xfffffff8).toInt()) {
          // The casts succeed because reaching this branch means each variable was assigned a
          // non-null string.
          PaymentMethodCardDataFields(
              _bankKey = bankKey as String,
              _cardNumber = cardNumber as String,
              _cardHolderName = cardHolderName as String
          )
        }
      else {
          // Missing fields fall back to their defaults through the synthetic constructor
          val localConstructor: Constructor<PaymentMethodCardDataFields> = this.constructorRef
              ?: PaymentMethodCardDataFields::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // Bits still set in localMask0 tell the synthetic constructor which parameters take
          // their defaults. For example, a missing cardHolderName leaves bit 0x04 set, and the
          // matching null argument is ignored. The trailing null fills the marker parameter.
          localConstructor.newInstance(
              bankKey,
              cardNumber,
              cardHolderName,
              localMask0,
              null
          )
        }

    }

  override
      fun toJson(writer: JsonWriter, value: PaymentMethodCardDataFields?) {
      // A null value throws here; nullSafe() is needed to write JSON null.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Reads the bankKey, cardNumber and cardHolderName properties, not the underscore
      // constructor parameters, and writes them under the same names fromJson accepts.
      writer.beginObject()
      writer.name("bankKey")
      this.stringAdapter.toJson(writer, value.bankKey)
      writer.name("cardNumber")
      this.stringAdapter.toJson(writer, value.cardNumber)
      writer.name("cardHolderName")
      this.stringAdapter.toJson(writer, value.cardHolderName)
      writer.endObject()
    }
}
