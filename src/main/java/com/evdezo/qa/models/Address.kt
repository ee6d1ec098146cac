package com.evdezo.qa.models

import com.google.gson.Gson
import org.json.JSONArray

/** One stop of a new load's payload, as NewBulkCreation takes it. */
data class Address(
    val addressKey: String,
    val order: Int,
    val type: String,
    val cutOff: String
)

/** The stops as a JSON array of objects with the four fields. */
fun List<Address>.toJsonArray(): JSONArray = JSONArray(Gson().toJson(this))
