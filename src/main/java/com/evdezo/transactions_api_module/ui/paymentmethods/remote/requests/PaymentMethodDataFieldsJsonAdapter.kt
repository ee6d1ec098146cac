/*
 * Converts PaymentMethodDataFields to and from a JSON object keyed swiftCode, bankKey,
 * accountNumber, accountHolderName and iban. fromJson matches each key by its index in options,
 * keeps the value in a local and clears that key's bit in an int mask, skipping unknown keys. If
 * every key was seen it calls the constructor directly. Otherwise it looks up the Kotlin synthetic
 * defaults constructor once, caches it in constructorRef and passes the mask so absent keys fall
 * back to the class's defaults. toJson writes all five keys in the same order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodDataFieldsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodDataFields>() {

    /**
     * selectName returns a position in this list, and position n clears mask bit n in fromJson, so
     * adding or reordering names means renumbering the when branches and the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "swiftCode",
        "bankKey",
        "accountNumber",
        "accountHolderName",
        "iban"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "swiftCode"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "bankKey"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentMethodDataFields>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("PaymentMethodDataFields")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodDataFields {
        var swiftCode: String? = null
        var bankKey: String? = null
        var accountNumber: String? = null
        var accountHolderName: String? = null
        var iBan: String? = null
        // All 32 bits start set, so after the loop any of bits 0 to 4 still set marks a key that
        // never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    swiftCode = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is passed
                    // through instead of a default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    bankKey = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null property fails here with Moshi's
                    // JsonDataException naming the property and the reader path.
                    if (bankKey == null) {
                        throw Util.unexpectedNull(
                            "bankKey", "bankKey",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    accountNumber = stringAdapter.fromJson(reader)
                    if (accountNumber == null) {
                        throw Util.unexpectedNull(
                            "accountNumber",
                            "accountNumber", reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    accountHolderName = stringAdapter.fromJson(reader)
                    if (accountHolderName == null) {
                        throw Util.unexpectedNull(
                            "accountHolderName",
                            "accountHolderName", reader
                        )
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    iBan = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown names and their full values are skipped. A repeated known key simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 were all cleared. The !! calls hold because each of those
        // bits is cleared only after its null check. Example: bankKey, accountNumber and
        // accountHolderName without swiftCode or iban leave 0xfffffff1, so the else branch runs.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentMethodDataFields(
                swiftCode = swiftCode,
                bankKey = bankKey!!,
                accountNumber = accountNumber!!,
                accountHolderName = accountHolderName!!,
                iBan = iBan
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodDataFields> =
                this.constructorRef ?:
                PaymentMethodDataFields::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A set bit tells the synthetic constructor to use that parameter's default instead of
            // the null passed. The final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                swiftCode,
                bankKey,
                accountNumber,
                accountHolderName,
                iBan,
                mask,
                null
            )
        }
    }

    /**
     * Nullable swiftCode and iBan are always given a name, and the writer's serializeNulls setting
     * decides whether their nulls appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentMethodDataFields?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("swiftCode")
        nullableStringAdapter.toJson(writer, value_.swiftCode)
        writer.name("bankKey")
        stringAdapter.toJson(writer, value_.bankKey)
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value_.accountNumber)
        writer.name("accountHolderName")
        stringAdapter.toJson(writer, value_.accountHolderName)
        writer.name("iban")
        nullableStringAdapter.toJson(writer, value_.iBan)
        writer.endObject()
    }
}
