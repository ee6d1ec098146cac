/*
 * Converts WithdrawTFastLoadsRequest to and from a JSON object with three required fields: two
 * strings and a float. The constructor gets the String and Float adapters from the given Moshi
 * once, and fromJson and toJson reuse them for every value. fromJson collects each field into a
 * nullable local and builds the object only after endObject, so a JSON null and a missing name
 * both end in an exception. Unknown names are skipped.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WithdrawTFastLoadsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WithdrawTFastLoadsRequest>() {
  /**
   * Each name's position here is the branch number it takes in fromJson, so reordering this list
   * without renumbering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transactionKeys", "deductionType",
      "deductionAmount")

  /**
   * A single String adapter serves both transactionKeys and deductionType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transactionKeys")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "deductionAmount")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WithdrawTFastLoadsRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): WithdrawTFastLoadsRequest {
    reader.beginObject()
    var transactionKeys: String? = null
    var deductionType: String? = null
    var deductionAmount: Float? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected here, at once, with the field name and reader path. For example,
        // {"transactionKeys": null} fails at this point and never reaches the missing-property
        // check.
        0 -> transactionKeys = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transactionKeys", "transactionKeys", reader)
        1 -> deductionType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deductionType", "deductionType", reader)
        2 -> deductionAmount = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deductionAmount", "deductionAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name that appears twice keeps its last value, because each branch simply overwrites the
    // local. Any of the three names never seen throws missingProperty here, after the whole object
    // has been read.
    return WithdrawTFastLoadsRequest(
        transactionKeys = transactionKeys ?: throw Util.missingProperty("transactionKeys",
            "transactionKeys", reader),
        deductionType = deductionType ?: throw Util.missingProperty("deductionType",
            "deductionType", reader),
        deductionAmount = deductionAmount ?: throw Util.missingProperty("deductionAmount",
            "deductionAmount", reader)
    )
  }

  /**
   * Always writes all three names in the same fixed order. A null request throws rather than
   * producing any JSON.
   */
  override fun toJson(writer: JsonWriter, value_: WithdrawTFastLoadsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionKeys")
    stringAdapter.toJson(writer, value_.transactionKeys)
    writer.name("deductionType")
    stringAdapter.toJson(writer, value_.deductionType)
    writer.name("deductionAmount")
    floatAdapter.toJson(writer, value_.deductionAmount)
    writer.endObject()
  }
}
