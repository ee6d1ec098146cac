/*
 * Converts PaymentMethodDataFieldsPostAccount to and from a JSON object with accountNumber and
 * accountHolderName, both non-null strings. fromJson records each key it reads by clearing one bit
 * of a mask. It builds the object directly when both keys arrived, and otherwise reflectively
 * calls the cached synthetic defaults constructor with that mask. toJson writes the two keys in
 * the same order.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodDataFieldsPostAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodDataFieldsPostAccount>() {

    /**
     * Position 0 maps to mask bit 0 and position 1 to bit 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accountNumber",
        "accountHolderName"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accountNumber"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentMethodDataFieldsPostAccount>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("PaymentMethodDataFieldsPostAccount")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethodDataFieldsPostAccount {
        var accountNumber: String? = null
        var accountHolderName: String? = null
        // Starts with all bits set. Reading accountNumber clears bit 0 (0xfffffffe) and reading
        // accountHolderName clears bit 1 (0xfffffffd).
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountNumber = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected immediately rather than waiting for the
                    // constructor, so the error carries the reader's path.
                    if (accountNumber == null) {
                        throw Util.unexpectedNull(
                            "accountNumber",
                            "accountNumber",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    accountHolderName = stringAdapter.fromJson(reader)
                    if (accountHolderName == null) {
                        throw Util.unexpectedNull(
                            "accountHolderName",
                            "accountHolderName",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Any other key and its value, however nested, are consumed and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is the mask with both low bits cleared. Example: a body carrying only
        // accountNumber ends at 0xfffffffd with bit 1 still set, so the reflective path runs and
        // accountHolderName is left to its default.
        if (mask == 0xfffffffc.toInt()) {
            return PaymentMethodDataFieldsPostAccount(
                accountNumber = accountNumber!!,
                accountHolderName = accountHolderName!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentMethodDataFieldsPostAccount> =
                this.constructorRef
                        ?: PaymentMethodDataFieldsPostAccount::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter. Because the found
            // constructor is kept in constructorRef, later calls skip getDeclaredConstructor.
            return localConstructor.newInstance(accountNumber, accountHolderName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethodDataFieldsPostAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountNumber")
        stringAdapter.toJson(writer, value_.accountNumber)
        writer.name("accountHolderName")
        stringAdapter.toJson(writer, value_.accountHolderName)
        writer.endObject()
    }
}
