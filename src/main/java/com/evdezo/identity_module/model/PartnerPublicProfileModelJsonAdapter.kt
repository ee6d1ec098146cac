/*
 * Reads and writes PartnerPublicProfileModel as JSON through Moshi. The options table fixes the
 * accepted JSON names, and selectName returns a name's index, so the branches in fromJson depend
 * on that order. fromJson collects each field into a local and then builds the model, failing when
 * a required field is null or absent. toJson writes the fields back under the same names in the
 * same order. Four delegate adapters, created once from the Moshi instance, handle the required
 * strings, optional ints, optional strings and optional string list.
 */
package com.evdezo.identity_module.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PartnerPublicProfileModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PartnerPublicProfileModel>() {
  /**
   * Positions must match the branch numbers in fromJson, for example "state" is 11 and
   * "shipperEntities" is 12. Inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "partnerEntityName",
      "partnerEntityKey", "creditTerms", "mobileNumber", "name", "nationalId", "dateOfBirth",
      "city", "area", "taxKey", "state", "shipperEntities")

  /**
   * Shared by all five required string fields. A JSON null read through it comes back as null,
   * which those branches turn into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Uses the boxed Integer type so that creditTerms and state may hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "creditTerms")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nationalId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "shipperEntities")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("PartnerPublicProfileModel").append(')') }

  /**
   * Fields may arrive in any order, and a repeated name overwrites the earlier value. Required
   * fields are checked twice: an explicit JSON null fails at once with unexpectedNull, and an
   * absent field fails after endObject with missingProperty.
   */
  override fun fromJson(reader: JsonReader): PartnerPublicProfileModel {
    reader.beginObject()
    var key: String? = null
    var entityName: String? = null
    var entityKey: String? = null
    var creditTerms: Int? = null
    var mobileNumber: String? = null
    var name: String? = null
    var nationalId: String? = null
    var birthDate: String? = null
    var city: String? = null
    var area: String? = null
    var taxKey: String? = null
    var state: Int? = null
    var shipperEntities: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            key = stringAdapter.fromJson(reader)
            // Same null check as the branches below, written as an if instead of an elvis throw.
            if (key == null) {
                throw Util.unexpectedNull("key", "key", reader)
            }
        }
        1 -> {
            entityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "entityName",
                "partnerEntityName", reader
            )
        }
        2 -> {
            entityKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "entityKey",
                "partnerEntityKey", reader
            )
        }
        // Optional fields stay null when the name is absent or its value is null, and they pass to
        // the model unchanged.
        3 -> creditTerms = nullableIntAdapter.fromJson(reader)
        4 -> {
            mobileNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "mobileNumber",
                "mobileNumber", reader
            )
        }
        5 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "name",
                "name", reader
            )
        }
        6 -> nationalId = nullableStringAdapter.fromJson(reader)
        7 -> birthDate = nullableStringAdapter.fromJson(reader)
        8 -> city = nullableStringAdapter.fromJson(reader)
        9 -> area = nullableStringAdapter.fromJson(reader)
        10 -> taxKey = nullableStringAdapter.fromJson(reader)
        11 -> state = nullableIntAdapter.fromJson(reader)
        12 -> shipperEntities = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // JSON "city" and "area" land in cityKey and areaKey. The error for a missing required field
    // names both the property and the JSON key, for example entityName and partnerEntityName.
    return PartnerPublicProfileModel(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        entityName = entityName ?: throw Util.missingProperty("entityName", "partnerEntityName",
            reader),
        entityKey = entityKey ?: throw Util.missingProperty("entityKey", "partnerEntityKey",
            reader),
        creditTerms = creditTerms,
        mobileNumber = mobileNumber ?: throw Util.missingProperty("mobileNumber", "mobileNumber",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        nationalId = nationalId,
        birthDate = birthDate,
        cityKey = city,
        areaKey = area,
        taxKey = taxKey,
        state = state,
        shipperEntities = shipperEntities
    )
  }

  /**
   * Accepts only a non-null model. Writing a nullable value needs the nullSafe wrapper named in
   * the message.
   */
  override fun toJson(writer: JsonWriter, value_: PartnerPublicProfileModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Output names mirror the options table, so fromJson can read this output back. birthDate is
    // written as "dateOfBirth", cityKey as "city" and areaKey as "area".
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("partnerEntityName")
    stringAdapter.toJson(writer, value_.entityName)
    writer.name("partnerEntityKey")
    stringAdapter.toJson(writer, value_.entityKey)
    writer.name("creditTerms")
    nullableIntAdapter.toJson(writer, value_.creditTerms)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("nationalId")
    nullableStringAdapter.toJson(writer, value_.nationalId)
    writer.name("dateOfBirth")
    nullableStringAdapter.toJson(writer, value_.birthDate)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.cityKey)
    writer.name("area")
    nullableStringAdapter.toJson(writer, value_.areaKey)
    writer.name("taxKey")
    nullableStringAdapter.toJson(writer, value_.taxKey)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value_.state)
    writer.name("shipperEntities")
    nullableListOfStringAdapter.toJson(writer, value_.shipperEntities)
    writer.endObject()
  }
}
