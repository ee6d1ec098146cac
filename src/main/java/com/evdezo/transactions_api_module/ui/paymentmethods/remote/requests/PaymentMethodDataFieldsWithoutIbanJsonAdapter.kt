/*
 * Converts PaymentMethodDataFieldsWithoutIban to and from a JSON object with bankKey,
 * accountNumber, accountHolderName and an optional swiftCode, and no iban key. fromJson clears one
 * mask bit per key read, in the order listed in options, and ignores any other key. If all four
 * keys were read it calls the constructor directly. Otherwise it passes the mask to the synthetic
 * defaults constructor, which it looks up by reflection and keeps in constructorRef. toJson emits
 * the four keys in options order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodDataFieldsWithoutIbanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodDataFieldsWithoutIban>() {

    /**
     * Unlike PaymentMethodDataFieldsJsonAdapter, bankKey is at position 0 and swiftCode at
     * position 3, so here swiftCode owns bit 3 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bankKey",
        "accountNumber",
        "accountHolderName",
        "swiftCode"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bankKey"
    )

    /**
     * Used only for swiftCode, the one property here that accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "swiftCode"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentMethodDataFieldsWithoutIban>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("PaymentMethodDataFieldsWithoutIban")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodDataFieldsWithoutIban {
        var bankKey: String? = null
        var accountNumber: String? = null
        var accountHolderName: String? = null
        var swiftCode: String? = null
        // Bits 0 to 3 start set and are cleared as bankKey, accountNumber, accountHolderName and
        // swiftCode are read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bankKey = stringAdapter.fromJson(reader)
                    // A JSON null for a required string throws at once, with the property name and
                    // the reader path.
                    if (bankKey == null) {
                        throw Util.unexpectedNull(
                            "bankKey",
                            "bankKey",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    accountNumber = stringAdapter.fromJson(reader)
                    if (accountNumber == null) {
                        throw Util.unexpectedNull(
                            "accountNumber",
                            "accountNumber", reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    accountHolderName = stringAdapter.fromJson(reader)
                    if (accountHolderName == null) {
                        throw Util.unexpectedNull(
                            "accountHolderName",
                            "accountHolderName", reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    swiftCode = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the value is null, so an explicit null swiftCode overrides
                    // any default.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // An iban key, like any other name not in options, lands here and is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means the low four bits are all clear. Example: bankKey, accountNumber and
        // accountHolderName without swiftCode leave 0xfffffff8 with bit 3 set, so swiftCode comes
        // from the defaults constructor.
        if (mask == 0xfffffff0.toInt()) {
            return PaymentMethodDataFieldsWithoutIban(
                bankKey = bankKey!!,
                accountNumber = accountNumber!!,
                accountHolderName = accountHolderName!!,
                swiftCode = swiftCode
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodDataFieldsWithoutIban> =
                this.constructorRef ?:
                PaymentMethodDataFieldsWithoutIban::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask and a null for the
            // DefaultConstructorMarker. Parameters whose bit is set receive their defaults.
            return localConstructor.newInstance(
                bankKey,
                accountNumber,
                accountHolderName,
                swiftCode,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodDataFieldsWithoutIban?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bankKey")
        stringAdapter.toJson(writer, value_.bankKey)
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value_.accountNumber)
        writer.name("accountHolderName")
        stringAdapter.toJson(writer, value_.accountHolderName)
        writer.name("swiftCode")
        // swiftCode is named even when null, and the writer's serializeNulls setting decides
        // whether the pair is kept.
        nullableStringAdapter.toJson(writer, value_.swiftCode)
        writer.endObject()
    }
}
