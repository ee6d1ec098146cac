/*
 * Converts PaymentMethodRequestWithoutSwift to and from a JSON object with Moshi. fromJson matches
 * names against the options table, hands each value to a per-type adapter from the Moshi instance
 * and clears one mask bit per name seen; toJson writes all six names back in a fixed order. When
 * every name was seen the constructor is called directly; otherwise a reflective constructor that
 * takes the mask is looked up once, cached in constructorRef and reused.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodRequestWithoutSwiftJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodRequestWithoutSwift>() {

    /**
     * Matching is exact and case-sensitive. Each name's index is also its branch number and its
     * bit position in fromJson, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
        "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "entityType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "entityKey")

    private val paymentMethodDataFieldsWithoutSwiftAdapter:
            JsonAdapter<PaymentMethodDataFieldsWithoutSwift> =
        moshi.adapter(PaymentMethodDataFieldsWithoutSwift::class.java, emptySet(),
            "paymentMethodDataFields")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "entityPaymentMethodKey")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isDefault")

    /**
     * Set by the first fromJson call that misses a name. Concurrent first calls may each do the
     * lookup, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentMethodRequestWithoutSwift>? = null

    override fun toString(): String {
        // 54 is the exact length: 21 prefix characters, 32 for the class name and one closing
        // parenthesis.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("PaymentMethodRequestWithoutSwift").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PaymentMethodRequestWithoutSwift {
        // The fallback constructor's first parameter is the primitive int type, so a missing
        // EntityType needs this 0 placeholder rather than null.
        var entityType: Int? = 0
        var entityKey: String? = null
        var paymentMethodDataFields: PaymentMethodDataFieldsWithoutSwift? = null
        var paymentMethodKey: String? = null
        var entityPaymentMethodKey: String? = null
        var isDefault: Boolean? = null
        // All bits start set, and the names clear bits 1, 2, 4, 8, 16 and 32 in options order. A
        // repeated name overwrites its value and clears the same bit again.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws a JsonDataException naming both the property and the JSON
                    // name.
                    entityType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType", "EntityType",
                        reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    entityKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityKey",
                        "EntityKey", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    paymentMethodDataFields =
                        paymentMethodDataFieldsWithoutSwiftAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentMethodDataFields",
                                "PaymentMethodDataFields", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    paymentMethodKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethodKey",
                            "paymentMethodKey", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // An explicit null is kept and still counts as seen.
                    entityPaymentMethodKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    isDefault = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low six bits cleared is -64. Example: an object without isDefault ends at
        // -32 and takes the fallback with bit 32 still set.
        if (mask == -64) {
            return PaymentMethodRequestWithoutSwift( entityType!!, entityKey as String,
                paymentMethodDataFields as PaymentMethodDataFieldsWithoutSwift,
                paymentMethodKey as String,
                entityPaymentMethodKey,
                isDefault)
        } else {
            // The trailing int and marker parameters select Kotlin's synthetic defaults
            // constructor, which uses the mask to choose which arguments give way to declared
            // defaults; null fills the marker slot.
            val localConstructor_: Constructor<PaymentMethodRequestWithoutSwift> =
                this.constructorRef ?:
                PaymentMethodRequestWithoutSwift::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    PaymentMethodDataFieldsWithoutSwift::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                     constructorRef = it
                    }
            return localConstructor_.newInstance(
                entityType,
                entityKey,
                paymentMethodDataFields,
                paymentMethodKey,
                entityPaymentMethodKey,
                isDefault,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodRequestWithoutSwift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EntityType")
        intAdapter.toJson(writer, value.entityType)
        writer.name("EntityKey")
        stringAdapter.toJson(writer, value.entityKey)
        writer.name("PaymentMethodDataFields")
        paymentMethodDataFieldsWithoutSwiftAdapter.toJson(writer,
            value.paymentMethodDataFields)
        writer.name("paymentMethodKey")
        stringAdapter.toJson(writer, value.paymentMethodKey)
        writer.name("EntityPaymentMethodKey")
        // A null here goes through writer.nullValue, so the name appears only if the writer
        // serializes nulls.
        nullableStringAdapter.toJson(writer, value.entityPaymentMethodKey)
        writer.name("isDefault")
        nullableBooleanAdapter.toJson(writer, value.isDefault)
        writer.endObject()
    }
}
