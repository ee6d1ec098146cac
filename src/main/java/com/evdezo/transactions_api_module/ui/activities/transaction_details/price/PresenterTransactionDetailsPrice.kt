/*
 * Posts a load's key to the financials service and turns the JSON reply into a
 * FinancialBreakDownModel for the view. getTransactionFullFinancialBreakdown sends the request
 * through APIHelper. On success, BaseModelParseHelper parses the raw reply into a JsonObject,
 * parse maps it, and the view receives the model. On failure the view receives only the response
 * code.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.price

import android.app.Activity
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ApiCallback
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.transactions_api_module.enums.EnumReducerType
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventCategoryModel
import com.evdezo.transactions_api_module.model.FinancialBreakDownEventModel
import com.evdezo.transactions_api_module.model.FinancialBreakDownModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Fetches a load's full financial breakdown from the financials service. */
class PresenterTransactionDetailsPrice(
    activity: Activity,
    private val view: ITransactionDetailsPrice,
    prefName: String,
) {
    private val apiHelper = APIHelper(activity, prefName)

    fun getTransactionFullFinancialBreakdown(transactionKey: String) {
        // The service reads the key from a form field named TransactionKey.
        val body = hashMapOf<String, Any>("TransactionKey" to transactionKey)
        apiHelper.postFormData(body, URL, API_CODE, object : ApiCallback {
            override fun onSuccess(response: String, responseCode: Int, APICode: Int) =
                view.onGettingFinancialBreakDownSuccess(parse(BaseModelParseHelper().parseJsonObject(response)))

            // The API code that comes back is dropped; only responseCode is passed on.
            override fun onFailure(responseCode: Int, APICode: Int) =
                view.onGettingFinancialBreakDownFailure(responseCode)
        })
    }

    /**
     * A missing or JSON-null amount reads as null, except deposits, which fall back to 0; for
     * example {"transactionDeposits": null, "transactionTotalPrice": 1500} gives deposits 0, total
     * 1500 and remaining null.
     */
    private fun parse(json: JsonObject) = FinancialBreakDownModel().apply {
        transactionDeposits = json.long("transactionDeposits") ?: 0L
        transactionRemainingPrice = json.long("transactionRemainingPrice")
        transactionTotalPrice = json.long("transactionTotalPrice")
        // Unlike the amounts, the events array and each event's category name have no null
        // fallback, so the reply must carry them.
        eventsList = ArrayList(json.getAsJsonArray("events").map { item ->
            val event = item.asJsonObject
            FinancialBreakDownEventModel().apply {
                amount = event.long("amount")
                // A missing reducer leaves the type null; otherwise the number is looked up
                // through findReducerByKey.
                enumReducerType = event.long("reducer")?.let { EnumReducerType.findReducerByKey(it) }
                financialBreakDownEventCategoryModel = FinancialBreakDownEventCategoryModel().apply {
                    name = event.getAsJsonObject("category")["name"].asString
                }
            }
        })
    }

    /**
     * takeUnless turns a JSON null into a Kotlin null, so an explicit null and an absent key are
     * treated alike.
     */
    private fun JsonObject.long(name: String): Long? = get(name)?.takeUnless(JsonElement::isJsonNull)?.asLong

    companion object {
        private const val URL = "https://financials.services.example/api/Transactions/GetTransactionFullFinancialBreakdown"
        private const val API_CODE = 1100
    }
}
