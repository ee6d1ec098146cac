/*
 * Reads and writes AccountDeductionTypeResponse as a JSON object with two required fields, a
 * string type and a float value. fromJson walks the object once and matches each name against
 * options. It stores the values in local nullables and builds the data class only after endObject.
 * toJson writes both fields in a fixed order.
 */
package com.evdezo.identity_module.assigned_partner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountDeductionTypeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountDeductionTypeResponse>() {
    /**
     * Order matters here: selectName returns 0 for the type name and 1 for the value name, which
     * matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fastWithdrawalDeductionType",
            "fastWithdrawalDeductionValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fastWithdrawalDeductionType")

    /**
     * Uses the primitive float adapter, which matches the non-null Float property.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(),
        "fastWithdrawalDeductionValue")

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("AccountDeductionTypeResponse").append(')')
        }

    override
    fun fromJson(reader: JsonReader): AccountDeductionTypeResponse {
        var fastWithdrawalDeductionType: String? = null
        var fastWithdrawalDeductionValue: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws unexpectedNull right away, while a later
                // duplicate key simply overwrites the stored value.
                0 ->
                    fastWithdrawalDeductionType =
                            stringAdapter.fromJson(reader) ?: throw
                                    Util.unexpectedNull("fastWithdrawalDeductionType",
                                "fastWithdrawalDeductionType", reader)
                1 ->
                    fastWithdrawalDeductionValue =
                            floatAdapter.fromJson(reader) ?: throw
                                    Util.unexpectedNull("fastWithdrawalDeductionValue",
                                "fastWithdrawalDeductionValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // field, so extra fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either field is absent, decoding does not fall back to a default. For example,
        // {"fastWithdrawalDeductionType":"x"} throws missingProperty, which names the missing
        // value field.
        return AccountDeductionTypeResponse(
            fastWithdrawalDeductionType = fastWithdrawalDeductionType ?: throw
                    Util.missingProperty("fastWithdrawalDeductionType", "fastWithdrawalDeductionType",
                reader),
            fastWithdrawalDeductionValue = fastWithdrawalDeductionValue ?: throw
                    Util.missingProperty("fastWithdrawalDeductionValue",
                "fastWithdrawalDeductionValue", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountDeductionTypeResponse?) {
        // Null is rejected, so callers must wrap the adapter with nullSafe() to write a JSON null.
        if (value_ == null) {
            throw
            NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fastWithdrawalDeductionType")
        stringAdapter.toJson(writer, value_.fastWithdrawalDeductionType)
        writer.name("fastWithdrawalDeductionValue")
        floatAdapter.toJson(writer, value_.fastWithdrawalDeductionValue)
        writer.endObject()
    }
}
