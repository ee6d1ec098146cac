/*
 * Loads payment data by posting form parameters to a payments endpoint and turning the JSON reply
 * into response models, and builds a download address for an account statement export. Both fetch
 * methods send StartDate, EndDate, PaymentTime and ExcludeEntities, get back a status code and
 * body pair, and pass it to a private parser that reads the body through parseHelper.
 * getPaymentHistory returns a flat transaction list. getWalletTransactions also sends carrier keys
 * and returns transactions grouped under the reply's date keys.
 */
package com.evdezo.wallet.v1

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsParseHelper
import com.evdezo.transactions_api_module.model.DateIntervalModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.utils.ExcludedEntitiesHandler
import com.evdezo.wallet.WalletResponse
import com.evdezo.wallet.WalletTransactionGroup
import com.evdezo.wallet.enums.EnumPaymentTime

import org.joda.time.LocalDate

import java.net.URLEncoder

class PaymentHistoryRepository(
    private var apiHelper: APIHelper,
    private var preferenceHelper: BaseModelPreferenceHelper,
    private val parseHelper: GetTransactionDetailsParseHelper,
) {

    suspend fun getPaymentHistory(
        intervalModel: DateIntervalModel,
        paymentTime: EnumPaymentTime,
    ): PaymentHistoryResponse {


        // Dates are taken from intervalModel as they are, and PaymentTime sends the enum
        // constant's name.
        val postParams: MutableMap<String, Any?> = HashMap()
        postParams["StartDate"] = intervalModel.startDate
        postParams["EndDate"] = intervalModel.endDate
        postParams["PaymentTime"] = paymentTime.name
        postParams["ExcludeEntities"] = ExcludedEntitiesHandler.getExcludedEntities()

        val jsonObjectPair =
            apiHelper.postFormDataWithStatusCode(
                postParams,
                "https://financials.service.example/api/AccountPayments/Get",
                483
            )

        // The pair holds the status code first and the response body second.
        return handleResponse(jsonObjectPair.first, jsonObjectPair.second)
    }

    /**
     * Parsing is skipped only when the code is outside 200..299 and the body is empty, which gives
     * a default PaymentHistoryResponse. Otherwise transactions and totalCarrierEarnings are read
     * from the top-level object.
     */
    private fun handleResponse(responseCode: Int, response: String): PaymentHistoryResponse {
        if (responseCode in 200..299 || response.isNotEmpty()) {

            val transactions =
                parseHelper.parseJsonObject(response)["transactions"] as JsonArray
            val totalCarrierEarnings =
                parseHelper.parseJsonObject(response)["totalCarrierEarnings"].asString
            val transactionsList: List<TransactionModel> =
                parseHelper.parseTransactions(transactions, preferenceHelper)




            return PaymentHistoryResponse(
                transactions = transactionsList,
                totalCarrierEarnings = totalCarrierEarnings
            )
        }

        return PaymentHistoryResponse()
    }

    /**
     * Each key of paidToCarrierOnSummary names a date. Its value holds that day's transactions,
     * count and totalAmount, and becomes one WalletTransactionGroup, in the order the object
     * yields its entries.
     */
    private fun handleWalletResponse(responseCode: Int, response: String): WalletResponse {
        if (responseCode in 200..299 || response.isNotEmpty()) {

            val paidToCarrierOnSummary =
                parseHelper.parseJsonObject(response)["paidToCarrierOnSummary"].asJsonObject

            val walletTransactionGroupList = paidToCarrierOnSummary.entrySet().map { (date, jsonList)
                ->
                parseWalletGroup(date, jsonList.asJsonObject)
            }

            val totalCarrierEarnings =
                parseHelper.parseJsonObject(response)["totalCarrierEarnings"].asString

            return WalletResponse(
                totalCarrierEarnings = totalCarrierEarnings,
                results = walletTransactionGroupList
            )
        }

        return WalletResponse()
    }

    /**
     * The group total stays a string as sent, while count is read as an int.
     */
    private fun parseWalletGroup(date: String, jsonList: JsonObject): WalletTransactionGroup {
        val transactions = parseHelper.parseTransactions(
            jsonList.getAsJsonArray("transactions"), preferenceHelper
        )

        val count = jsonList["count"].asInt
        val totalAmount = jsonList["totalAmount"].asString

        return WalletTransactionGroup(
            date = date,
            total = totalAmount,
            count = count,
            transactions = transactions
        )
    }

    suspend fun getWalletTransactions(
        fromDate: LocalDate,
        toDate: LocalDate,
        filteredCarriersKeysList: ArrayList<String> = arrayListOf(),
        paymentTime: EnumPaymentTime,
    ): WalletResponse {

        val postParams: MutableMap<String, Any?> = HashMap()
        // The pattern keeps only the day and adds a literal T00:00:00, so both ends are sent as
        // midnight of that day.
        postParams["StartDate"] = fromDate.toString("yyyy-MM-dd'T00:00:00'")
        postParams["EndDate"] = toDate.toString("yyyy-MM-dd'T00:00:00'")
        postParams["Carriers"] = filteredCarriersKeysList
        postParams["PaymentTime"] = paymentTime.name
        postParams["ExcludeEntities"] = ExcludedEntitiesHandler.getExcludedEntities()

        val jsonObjectPair =
            apiHelper.postFormDataWithStatusCode(
                postParams,
                "https://financials.service.example/api/AccountPayments/Get",
                483
            )


        return handleWalletResponse(jsonObjectPair.first, jsonObjectPair.second)
    }

    /**
     * Makes no request and only returns the export address. Parameter order follows HashMap
     * iteration, so it is not fixed.
     */
    fun requestPaymentsFilePath(
        fromDate: LocalDate,
        toDate: LocalDate,
        filteredCarriersKeysList: ArrayList<String> = arrayListOf(),
    ): String {
        val params = HashMap<String, String>()
        params["From"] = fromDate.toString("yyyy-MM-dd'T00:00:00'")
        params["To"] = toDate.toString("yyyy-MM-dd'T00:00:00'")
        // The list's toString gives a bracketed form with commas and spaces, such as [k1, k2]. The
        // encoding below turns that into k1,k2, and turns an empty list into an empty value.
        params["CarrierKey"] = filteredCarriersKeysList.toString()
        // ActionMaker and partnerKey both carry the account key from the stored authorization.
        params["ActionMaker"] = preferenceHelper.getBaseAuthorization().accountKey
        params["partnerKey"] = preferenceHelper.getBaseAuthorization().accountKey
        params["requestCulture"] = apiHelper.getCultureHeader()

        // Encoded values keep colons and turn the list brackets/separators into a plain comma list
        return params.entries.joinToString(
            "&",
            prefix = "https://financials.service.example/api/AccountStatement/Export?"
        ) {
            "${it.key}=${
                URLEncoder.encode(it.value, "UTF-8")
                    .replace("%3A", ":")
                    .replace("%5B", "")
                    .replace("%5D", "")
                    .replace("%2C+", ",")
            }"
        }
    }
}
