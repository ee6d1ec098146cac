/*
 * Converts GetLoadsEligibleForWithdrawalResponse between JSON and Kotlin: a required driverName
 * string plus a required items array of WithdrawableTransaction. The list adapter comes from Moshi
 * for a parameterized List type, so Moshi's own adapter for WithdrawableTransaction decodes each
 * element, and this class never reads element fields. fromJson gathers both values, skips
 * unrecognised names, and checks presence only after the object closes. toJson writes driverName
 * and then items.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetLoadsEligibleForWithdrawalResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetLoadsEligibleForWithdrawalResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("driverName", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "driverName")

  /**
   * Types.newParameterizedType builds List<WithdrawableTransaction> at runtime, because a plain
   * class literal cannot carry the element type.
   */
  private val listOfWithdrawableTransactionAdapter: JsonAdapter<List<WithdrawableTransaction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WithdrawableTransaction::class.java), emptySet(), "items")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetLoadsEligibleForWithdrawalResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetLoadsEligibleForWithdrawalResponse {
    reader.beginObject()
    var driverName: String? = null
    var items: List<WithdrawableTransaction>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> driverName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("driverName", "driverName", reader)
        // An empty array is accepted and yields an empty list; only a JSON null for items throws
        // here.
        1 -> items = listOfWithdrawableTransactionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A response lacking driverName or items fails here, after the whole object has been consumed,
    // naming the absent field.
    return GetLoadsEligibleForWithdrawalResponse(
        driverName = driverName ?: throw Util.missingProperty("driverName", "driverName", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetLoadsEligibleForWithdrawalResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("driverName")
    stringAdapter.toJson(writer, value_.driverName)
    writer.name("items")
    listOfWithdrawableTransactionAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
