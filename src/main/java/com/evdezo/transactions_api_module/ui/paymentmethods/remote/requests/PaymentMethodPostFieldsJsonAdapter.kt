/*
 * Converts PaymentMethodPostFields to and from a JSON object with the two string keys
 * recipientNationalId and recipientName. fromJson records each key it reads in a bit mask. When
 * both keys were read, it calls the constructor directly; otherwise it calls the defaults
 * constructor through a lazily cached reflective lookup, so missing keys get their declared
 * defaults. toJson writes both keys in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentMethodPostFieldsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentMethodPostFields>() {
    /**
     * Index 0 and 1 returned by selectName follow this order and must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recipientNationalId",
        "recipientName")

    /**
     * One adapter serves both properties, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "recipientNationalId")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodPostFields>? = null

    /**
     * 45 is the exact result length: 21 for the prefix, 23 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PaymentMethodPostFields").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodPostFields {
        var recipientNationalId: String? = null
        var recipientName: String? = null
        // Bit 1 tracks recipientNationalId and bit 2 tracks recipientName; a bit still set after
        // the loop means that key never appeared.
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
                    // A JSON null throws a JsonDataException instead of storing null in a non-null
                    // property.
                    recipientNationalId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recipientNationalId", "recipientNationalId",
                            reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    recipientName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recipientName", "recipientName", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. A body with only recipientName leaves
        // 0xfffffffd, and the reflective branch runs with bit 1 set.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentMethodPostFields(
                recipientNationalId = recipientNationalId!!,
                recipientName = recipientName!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodPostFields> = this.constructorRef ?:
                    PaymentMethodPostFields::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            // The mask tells the constructor which arguments to replace with defaults; the final
            // null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(recipientNationalId, recipientName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodPostFields?) {
        // Nulls are refused here; wrap the adapter with nullSafe() where the value may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recipientNationalId")
        stringAdapter.toJson(writer, value.recipientNationalId)
        writer.name("recipientName")
        stringAdapter.toJson(writer, value.recipientName)
        writer.endObject()
    }
}
