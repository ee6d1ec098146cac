/*
 * Packs review answers into a JSON array in list order; an empty list gives an empty array.
 */
package com.elvinex.carrier.model

import org.json.JSONArray

fun ArrayList<ReviewAnswerModel>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()
    for (answer in this) {
        jsonArray.put(answer.toJsonObject())
    }

    return jsonArray
}
