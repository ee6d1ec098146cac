/*
 * Converts PaymentMethodWalletDataFields to and from a JSON object of two strings, sharing one
 * non-null string adapter for both. fromJson clears a mask bit for each name read and calls the
 * constructor directly when both appeared; otherwise it goes through a reflective constructor
 * cached in constructorRef. toJson writes both names in options order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodWalletDataFieldsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodWalletDataFields>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mobileNumber",
        "accountHolderName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mobileNumber")

    @Volatile
    private var constructorRef: Constructor<PaymentMethodWalletDataFields>? = null

    override fun toString(): String {
        // 51 is exact: 21 prefix characters, 29 for the class name and the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("PaymentMethodWalletDataFields").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PaymentMethodWalletDataFields {
        var mobileNumber: String? = null
        var accountHolderName: String? = null
        // Bit 1 stands for mobileNumber and bit 2 for accountHolderName; unknown names leave the
        // mask untouched.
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
                    // An explicit JSON null for either name throws a JsonDataException instead of
                    // being stored.
                    mobileNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobileNumber", "mobileNumber",
                            reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    accountHolderName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountHolderName",
                            "accountHolderName", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its two low bits cleared is -4. Example: an object with only mobileNumber leaves
        // -2, so the fallback runs with bit 2 set for accountHolderName.
        if (mask == -4) {
            return PaymentMethodWalletDataFields( mobileNumber as String, accountHolderName as String)
        } else {
            val localConstructor_: Constructor<PaymentMethodWalletDataFields> =
                this.constructorRef
                    ?: PaymentMethodWalletDataFields::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                         constructorRef = it
                    }
            // Arguments follow the lookup order: both strings, the mask, then null for the marker.
            return localConstructor_.newInstance(mobileNumber, accountHolderName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethodWalletDataFields?) {
        if (value == null) {
            // Null values are refused here, and the message points callers to nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileNumber")
        stringAdapter.toJson(writer, value.mobileNumber)
        writer.name("accountHolderName")
        stringAdapter.toJson(writer, value.accountHolderName)
        writer.endObject()
    }
}
