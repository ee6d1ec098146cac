/*
 * Converts PartnerModelSchema to and from a JSON object with the fields accounts, entityName and
 * carriersVehicleCategoriesCount. Reading walks the object's names, matches each against a fixed
 * options table and passes each value to a per-field adapter from Moshi. The accounts list uses
 * whatever adapter Moshi supplies for PartnerAccountModelSchema. Writing emits all three fields in
 * a fixed order.
 */
package com.evdezo.transactions_api_module.modules.assign_partner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PartnerModelSchemaJsonAdapter(moshi: Moshi) : JsonAdapter<PartnerModelSchema>() {
    /**
     * The indices 0, 1 and 2 in the when below follow this order, so reordering these names
     * without changing the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts", "entityName",
            "carriersVehicleCategoriesCount")

    private val listOfPartnerAccountModelSchemaAdapter: JsonAdapter<List<PartnerAccountModelSchema>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, PartnerAccountModelSchema::class.java),
            emptySet(), "accounts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityName")

    /**
     * Map values use the boxed Integer type because Java generics cannot hold the primitive int.
     */
    private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int>?> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "vehicleCategoriesCount")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PartnerModelSchema").append(')')
    }

    override fun fromJson(reader: JsonReader): PartnerModelSchema {
        var accounts: List<PartnerAccountModelSchema>? = null
        var entityName: String? = null
        // Only this field is optional: it stays null when the name is absent or the JSON value is
        // null.
        var vehicleCategoriesCount: Map<String, Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accounts = this.listOfPartnerAccountModelSchemaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accounts", "accounts", reader)
                1 -> entityName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityName", "entityName", reader)
                // The JSON name carriersVehicleCategoriesCount fills the vehicleCategoriesCount
                // property, and there is no null check because that property is nullable.
                2 -> vehicleCategoriesCount = this.nullableMapOfStringIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"accounts":[],"entityName":"A"} gives an empty accounts list, entityName A and
        // a null map, while leaving out entityName makes missingProperty throw.
        return PartnerModelSchema(
            accounts = accounts ?: throw Util.missingProperty("accounts", "accounts", reader),
            entityName = entityName ?: throw Util.missingProperty("entityName", "entityName", reader),
            vehicleCategoriesCount = vehicleCategoriesCount
        )
    }

    override fun toJson(writer: JsonWriter, value_: PartnerModelSchema?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        this.listOfPartnerAccountModelSchemaAdapter.toJson(writer, value_.accounts)
        writer.name("entityName")
        this.stringAdapter.toJson(writer, value_.entityName)
        writer.name("carriersVehicleCategoriesCount")
        // A null map is passed to the map adapter here rather than being skipped.
        this.nullableMapOfStringIntAdapter.toJson(writer, value_.vehicleCategoriesCount)
        writer.endObject()
    }
}
