/*
 * Converts AccountDeductionTypeRequest to and from a JSON object with a single accountKeys field,
 * and hands the list itself to Moshi's List<String> adapter. Unknown fields are skipped, and a
 * null or absent accountKeys stops decoding with an exception.
 */
package com.evdezo.identity_module.assigned_partner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountDeductionTypeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountDeductionTypeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountKeys")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "accountKeys")

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("AccountDeductionTypeRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): AccountDeductionTypeRequest {
        var accountKeys: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, which is 0 for
            // accountKeys, or -1 for any other name.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so
                // {"accountKeys":["a"],"accountKeys":["b"]} yields ["b"].
                0 ->
                    accountKeys = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("accountKeys", "accountKeys", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccountDeductionTypeRequest(
            accountKeys = accountKeys ?: throw Util.missingProperty("accountKeys", "accountKeys",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountDeductionTypeRequest?) {
        // Null values are refused here, so the adapter must be wrapped with nullSafe() to write a
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountKeys")
        listOfStringAdapter.toJson(writer, value_.accountKeys)
        writer.endObject()
    }
}
