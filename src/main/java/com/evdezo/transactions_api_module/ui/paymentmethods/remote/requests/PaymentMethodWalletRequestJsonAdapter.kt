/*
 * Maps PaymentMethodWalletRequest to and from JSON using the same six names as
 * PaymentMethodRequestWithoutSwiftJsonAdapter, except that PaymentMethodDataFields goes through an
 * adapter for PaymentMethodWalletDataFields. Reading clears one mask bit per recognised name, and
 * after the object closes the mask picks between the plain constructor and a reflective one cached
 * in constructorRef. Writing emits all six names in options order, using the nullable adapters for
 * the last two.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodWalletRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodWalletRequest>() {

    /**
     * EntityType, EntityKey, PaymentMethodDataFields and EntityPaymentMethodKey start uppercase
     * while paymentMethodKey and isDefault do not. Names that differ only in case fall to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EntityType", "EntityKey",
        "PaymentMethodDataFields", "paymentMethodKey", "EntityPaymentMethodKey", "isDefault")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "entityType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "entityKey")

    private val paymentMethodWalletDataFieldsAdapter:
            JsonAdapter<PaymentMethodWalletDataFields> =
        moshi.adapter(PaymentMethodWalletDataFields::class.java, emptySet(),
            "paymentMethodDataFields")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "entityPaymentMethodKey")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isDefault")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodWalletRequest>? = null

    override fun toString(): String {
        // 48 = 21 prefix characters + 26 for the class name + 1 for the parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("PaymentMethodWalletRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PaymentMethodWalletRequest {
        // Starts at 0, not null, because the fallback constructor takes a primitive int here.
        var entityType: Int? = 0
        var entityKey: String? = null
        var paymentMethodDataFields: PaymentMethodWalletDataFields? = null
        var paymentMethodKey: String? = null
        var entityPaymentMethodKey: String? = null
        var isDefault: Boolean? = null
        // A bit left set after the loop marks a name absent from the JSON; bits 1 to 32 follow
        // options order.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping consumes the whole value, nested objects or arrays included, so the
                    // next name is read correctly.
                    reader.skipValue()
                }
                0 -> {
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
                    // The nested object is read fully by its own adapter before the loop resumes,
                    // and a JSON null there is rejected.
                    paymentMethodDataFields =
                        paymentMethodWalletDataFieldsAdapter.fromJson(reader)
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
                    // Unlike the required names, a JSON null here is stored and the name still
                    // counts as seen.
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
        // Holds only when all six bits are cleared. Example: an object missing EntityType and
        // EntityKey leaves -1 with bits 4 to 32 cleared, which is -61, so the fallback runs.
        if (mask == -64) {
            return PaymentMethodWalletRequest( entityType!!, entityKey as String,
                paymentMethodDataFields as PaymentMethodWalletDataFields,
                paymentMethodKey as String, entityPaymentMethodKey,
                isDefault)
        } else {
            // The argument types must match the class's parameters followed by int and the marker
            // type, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor_: Constructor<PaymentMethodWalletRequest> =
                this.constructorRef
                    ?: PaymentMethodWalletRequest::class.java.getDeclaredConstructor(
                        Int::class.java,
                        String::class.java,
                        PaymentMethodWalletDataFields::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                         constructorRef = it
                    }
            // Set mask bits tell the synthetic constructor which arguments to replace with
            // declared defaults; the final null fills the marker slot.
            return localConstructor_.newInstance(entityType, entityKey, paymentMethodDataFields,
                paymentMethodKey, entityPaymentMethodKey, isDefault, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodWalletRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EntityType")
        intAdapter.toJson(writer, value.entityType)
        writer.name("EntityKey")
        stringAdapter.toJson(writer, value.entityKey)
        writer.name("PaymentMethodDataFields")
        paymentMethodWalletDataFieldsAdapter.toJson(writer,
            value.paymentMethodDataFields)
        writer.name("paymentMethodKey")
        stringAdapter.toJson(writer, value.paymentMethodKey)
        writer.name("EntityPaymentMethodKey")
        nullableStringAdapter.toJson(writer, value.entityPaymentMethodKey)
        writer.name("isDefault")
        // With serializeNulls off, a null isDefault makes the writer drop this name instead of
        // writing null.
        nullableBooleanAdapter.toJson(writer, value.isDefault)
        writer.endObject()
    }
}
