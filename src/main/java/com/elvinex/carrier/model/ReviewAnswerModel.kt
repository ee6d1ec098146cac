/*
 * Holds one survey answer for a shipment review and turns it into a JSON object.
 */
package com.elvinex.carrier.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ReviewAnswerModel(
    @SerializedName("QuestionKey")
    val questionKey: String,

    @SerializedName("SurveyKey")
    val surveyKey: String,

    @SerializedName("AnswerContent")
    val answerContent: String,

    @SerializedName("EntityKey")
    val transactionKey: String,

    @SerializedName("EntityType")
    val transactionSurveyKey: String
) {
    fun toJsonObject(): JSONObject {
        val json = JSONObject()
        json.put("QuestionKey", questionKey)
        json.put("SurveyKey", surveyKey)
        json.put("AnswerContent", answerContent)
        json.put("EntityKey", transactionKey)
        json.put("EntityType", transactionSurveyKey)
        return json
    }
}
