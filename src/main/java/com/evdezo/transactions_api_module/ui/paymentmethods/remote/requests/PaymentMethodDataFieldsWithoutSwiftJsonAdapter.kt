/*
 * Converts PaymentMethodDataFieldsWithoutSwift to and from a JSON object with the keys bankKey,
 * accountNumber, accountHolderName and iban, using Moshi's streaming reader and writer. fromJson
 * matches each key against the options table and clears one bit of a mask for every property it
 * reads. If all four were read, it calls the constructor directly. Otherwise it passes the mask to
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef, so absent
 * properties take their declared defaults. toJson writes the same four keys in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentMethodDataFieldsWithoutSwiftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentMethodDataFieldsWithoutSwift>() {
    /**
     * The order of these names fixes the index selectName returns, so the when branches 0 to 3
     * must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bankKey",
        "accountNumber", "accountHolderName", "iban")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bankKey")

    /**
     * Reads the same String type as stringAdapter but allows null, so a JSON null for iban is
     * accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iBan")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodDataFieldsWithoutSwift>? = null

    /**
     * Capacity 57 is the exact length of the result: 21 for the prefix, 35 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("PaymentMethodDataFieldsWithoutSwift").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodDataFieldsWithoutSwift {
        var bankKey: String? = null
        var accountNumber: String? = null
        var accountHolderName: String? = null
        var iBan: String? = null
        // All bits start set, and bit n is cleared once the key at options index n is read, so a
        // bit still set marks an absent property.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws a JsonDataException naming both the property and the
                    // JSON key, because bankKey is non-null.
                    bankKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bankKey", "bankKey", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    accountNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountNumber", "accountNumber", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    accountHolderName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountHolderName", "accountHolderName",
                            reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // An explicit null still clears bit 8, so the constructor gets null instead of
                    // the declared default.
                    iBan = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means the four low bits are all cleared. For example, a body without iban
        // leaves mask at 0xfffffff8, so the reflective branch runs with bit 8 set.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentMethodDataFieldsWithoutSwift(
                bankKey = bankKey!!,
                accountNumber = accountNumber!!,
                accountHolderName = accountHolderName!!,
                iBan = iBan
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodDataFieldsWithoutSwift> =
                this.constructorRef ?:
                    PaymentMethodDataFieldsWithoutSwift::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
                    // The trailing null fills the DefaultConstructorMarker slot; for each set mask
                    // bit, the constructor ignores the passed argument and uses that parameter's
                    // default.
                    return localConstructor.newInstance(bankKey, accountNumber, accountHolderName,
                        iBan, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodDataFieldsWithoutSwift?) {
        // This adapter rejects null; callers with a possibly null value must wrap it in
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bankKey")
        stringAdapter.toJson(writer, value.bankKey)
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value.accountNumber)
        writer.name("accountHolderName")
        stringAdapter.toJson(writer, value.accountHolderName)
        // The key is lowercase iban although the property is iBan, which matches the name fromJson
        // reads.
        writer.name("iban")
        nullableStringAdapter.toJson(writer, value.iBan)
        writer.endObject()
    }
}
