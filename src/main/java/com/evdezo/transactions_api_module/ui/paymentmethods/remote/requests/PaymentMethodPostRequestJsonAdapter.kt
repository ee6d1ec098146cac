/*
 * Converts PaymentMethodPostRequest to and from a JSON object whose keys mostly start with a
 * capital letter, unlike the Kotlin properties. fromJson reads six keys, takes the nested
 * PaymentMethodDataFields object from whatever adapter the Moshi instance gives for
 * PaymentMethodPostFields, and clears one mask bit per key read. When all six were read, it builds
 * the object directly. Otherwise it passes the mask to the reflectively found and cached defaults
 * constructor, so absent properties take their declared defaults. toJson writes the six keys back
 * under the same JSON names in a fixed order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentMethodPostRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentMethodPostRequest>() {
    /**
     * The index order here (EntityType 0 through isDefault 5) must match the when branches and
     * their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EntityType",
        "EntityKey", "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey",
            "isDefault")

    /**
     * Reads a primitive Int, so a JSON null or a non-number for EntityType throws instead of
     * yielding a value.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "entityType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "entityKey")

    /**
     * Nested object handling is delegated to the adapter Moshi resolves for
     * PaymentMethodPostFields.
     */
    private val paymentMethodPostFieldsAdapter: JsonAdapter<PaymentMethodPostFields> =
        moshi.adapter(PaymentMethodPostFields::class.java, emptySet(), "paymentMethodDataFields")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "entityPaymentMethodKey")

    /**
     * Boxed Boolean type, so isDefault may be absent, null, true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefault")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodPostRequest>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PaymentMethodPostRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodPostRequest {
        var entityType: Int? = 0
        var entityKey: String? = null
        var paymentMethodDataFields: PaymentMethodPostFields? = null
        var paymentMethodKey: String? = null
        var entityPaymentMethodKey: String? = null
        var isDefault: Boolean? = null

        // Bits 1, 2, 4, 8, 0x10 and 0x20 match options indices 0 to 5; a bit still set marks a key
        // missing from the body.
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
                    // The first argument is the property name and the second the JSON key, so
                    // errors report both entityType and EntityType.
                    entityType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityType", "EntityType", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    entityKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entityKey", "EntityKey", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null for the nested object throws; an absent one leaves bit 4 set for
                    // the defaults constructor.
                    paymentMethodDataFields = paymentMethodPostFieldsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethodDataFields",
                            "PaymentMethodDataFields", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    paymentMethodKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethodKey", "paymentMethodKey", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // Explicit null clears bit 0x10 and passes null, while an absent key keeps the
                    // bit and lets the constructor use its default.
                    entityPaymentMethodKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    isDefault = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means all six low bits are cleared. For example, a body without
        // EntityPaymentMethodKey and isDefault leaves 0xfffffff0, which takes the reflective
        // branch with bits 0x10 and 0x20 set.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentMethodPostRequest(
                entityType = entityType!!,
                entityKey = entityKey!!,
                paymentMethodDataFields = paymentMethodDataFields!!,
                paymentMethodKey = paymentMethodKey!!,
                entityPaymentMethodKey = entityPaymentMethodKey,
                isDefault = isDefault
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodPostRequest> = this.constructorRef ?:
                    PaymentMethodPostRequest::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    PaymentMethodPostFields::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            // Arguments follow the parameter types given to getDeclaredConstructor; the mask
            // selects defaults, and the final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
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

    override fun toJson(writer: JsonWriter, value: PaymentMethodPostRequest?) {
        // Nulls are refused; use nullSafe() for values that may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written under the same capitalised JSON names fromJson reads, so the two stay
        // symmetric.
        writer.name("EntityType")
        intAdapter.toJson(writer, value.entityType)
        writer.name("EntityKey")
        stringAdapter.toJson(writer, value.entityKey)
        writer.name("PaymentMethodDataFields")
        paymentMethodPostFieldsAdapter.toJson(writer, value.paymentMethodDataFields)
        writer.name("paymentMethodKey")
        stringAdapter.toJson(writer, value.paymentMethodKey)
        writer.name("EntityPaymentMethodKey")
        nullableStringAdapter.toJson(writer, value.entityPaymentMethodKey)
        writer.name("isDefault")
        nullableBooleanAdapter.toJson(writer, value.isDefault)
        writer.endObject()
    }
}
