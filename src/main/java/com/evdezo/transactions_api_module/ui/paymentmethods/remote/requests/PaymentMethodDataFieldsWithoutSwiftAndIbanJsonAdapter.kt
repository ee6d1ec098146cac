/*
 * Converts PaymentMethodDataFieldsWithoutSwiftAndIban to and from a JSON object with three
 * non-null strings: bankKey, accountNumber and accountHolderName. fromJson clears one bit of a
 * mask per key read and rejects JSON nulls. It then constructs directly when all three keys
 * arrived, or falls back to the reflectively found, cached synthetic defaults constructor. toJson
 * writes the three keys in the same order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodDataFieldsWithoutSwiftAndIbanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodDataFieldsWithoutSwiftAndIban>() {

    /**
     * Positions 0, 1 and 2 here select the when branches and mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bankKey",
        "accountNumber",
        "accountHolderName"
    )

    /**
     * One adapter serves all three properties, since none of them is nullable.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bankKey"
    )

    /**
     * Filled on the first read that lacks a key and reused afterwards. A concurrent first use may
     * look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentMethodDataFieldsWithoutSwiftAndIban>? = null

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(")
        append("PaymentMethodDataFieldsWithoutSwiftAndIban")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodDataFieldsWithoutSwiftAndIban {
        var bankKey: String? = null
        var accountNumber: String? = null
        var accountHolderName: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bankKey = stringAdapter.fromJson(reader)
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
                -1 -> {
                    // swiftCode, iban and any other name end up here and are skipped along with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared. Example: a body with only bankKey and
        // accountNumber leaves 0xfffffffb with bit 2 set, so accountHolderName is left to the
        // defaults constructor. A repeated key does not change the mask after its first read.
        if (mask == 0xfffffff8.toInt()) {
            return PaymentMethodDataFieldsWithoutSwiftAndIban(
                bankKey = bankKey!!,
                accountNumber = accountNumber!!,
                accountHolderName = accountHolderName!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodDataFieldsWithoutSwiftAndIban> =
                this.constructorRef ?:
                PaymentMethodDataFieldsWithoutSwiftAndIban::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The synthetic constructor ignores the values at positions whose bit is set and uses
            // defaults instead. The null fills its DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                bankKey,
                accountNumber,
                accountHolderName,
                mask,
                null
            )
        }
    }

    /**
     * Output carries only these three keys and never includes swiftCode or iban.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentMethodDataFieldsWithoutSwiftAndIban?) {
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
        writer.endObject()
    }
}
