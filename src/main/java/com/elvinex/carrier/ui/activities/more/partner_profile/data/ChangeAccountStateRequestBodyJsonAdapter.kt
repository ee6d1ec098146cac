/*
 * Moshi adapter that reads and writes ChangeAccountStateRequestBody as a JSON object with
 * AccountKey and State fields. fromJson matches names against the options table and skips unknown
 * fields. It throws if either field is null or absent. toJson writes both fields in a fixed order
 * and rejects a null value.
 */
package com.elvinex.carrier.ui.activities.more.partner_profile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeAccountStateRequestBodyJsonAdapter(moshi: Moshi) :
	JsonAdapter<ChangeAccountStateRequestBody>() {
	/**
	 * Order matters: selectName returns 0 for AccountKey and 1 for State, which match the branches
	 * in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("AccountKey", "State")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java, emptySet(),
		"accountKey"
	)

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(
		Int::class.javaPrimitiveType, emptySet(),
		"accountState"
	)

	public override fun fromJson(reader: JsonReader): ChangeAccountStateRequestBody {
		var accountKey: String? = null
		var accountState: Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value, so the last occurrence wins.
			when (reader.selectName(options)) {
				0 -> accountKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"accountKey", "AccountKey", reader
				)
				1 -> accountState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"accountState", "State", reader
				)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absent fields are detected only after the whole object is read, so {"State":1} fails
		// here with a missing accountKey.
		return ChangeAccountStateRequestBody(
			accountKey = accountKey ?: throw Util.missingProperty("accountKey", "AccountKey", reader),
			accountState = accountState ?: throw Util.missingProperty("accountState", "State", reader)
		)
	}

	public override fun toJson(writer: JsonWriter, value_: ChangeAccountStateRequestBody?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("AccountKey")
		stringAdapter.toJson(writer, value_.accountKey)
		writer.name("State")
		intAdapter.toJson(writer, value_.accountState)
		writer.endObject()
	}

	public override fun toString(): String = buildString(51) {
		append("GeneratedJsonAdapter(").append("ChangeAccountStateRequestBody").append(')')
	}
}
