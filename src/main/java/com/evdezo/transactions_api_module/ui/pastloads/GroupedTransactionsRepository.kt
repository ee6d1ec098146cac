/*
 * Fetches one page of past loads for one payment status as a form-data POST and parses the JSON
 * array it returns into TransactionModel. The account key comes from the stored authorization, and
 * the privilege decides which key field goes into the request.
 */
package com.evdezo.transactions_api_module.ui.pastloads

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.extensions.postFormDataWithStatusCode
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.controllers.get_transaction_details.GetTransactionDetailsParseHelper
import com.evdezo.transactions_api_module.model.TransactionModel
import java.io.IOException

/**
 * Reads past loads a page at a time, one payment status at a time, for the loads the privilege
 * gives access to.
 */
class GroupedTransactionsRepository(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val enumPersonaType: EnumPersonaType,
    private val privilege: LoadDataAccessPrivilege
) {
    private val parseHelper = GetTransactionDetailsParseHelper()

    /**
     * Page number counts from 1; a page shorter than PAGE_SIZE is the status's last. A failed
     * request throws IOException.
     */
    suspend fun getPage(status: TransactionPaymentsStatus, page: Int): List<TransactionModel> {
        // Read on every call, so a change of signed-in account applies from the next page on.
        val accountKey = preferenceHelper.baseAuthorization.accountKey
        val params = hashMapOf<String, Any?>(
            "PaymentStatus" to status.key,
            "PageNumber" to page,
            "PageSize" to PAGE_SIZE,
            "Persona" to enumPersonaType.name
        )
        // Admin sends the signed-in account as PartnerKey. Agent sends the chosen carrier's key
        // and Unspecified sends the signed-in account, both as CarrierKey.
        when (privilege) {
            LoadDataAccessPrivilege.Admin -> params["PartnerKey"] = accountKey
            is LoadDataAccessPrivilege.Agent -> params["CarrierKey"] = privilege.carrierAccountKey
            LoadDataAccessPrivilege.Unspecified -> params["CarrierKey"] = accountKey
        }
        val (code, body) = apiHelper.postFormDataWithStatusCode(params, URL, API_CODE)
        // Any status outside 2xx becomes an IOException, whose message the view model shows as the
        // error.
        if (code !in 200..299) throw IOException("past loads: HTTP $code")
        return parseHelper.parseTransactions(parseHelper.parseJsonArray(body), preferenceHelper)
    }

    companion object {
        /**
         * Also drives the short-page test: fewer than 5 loads back means the status has no more
         * pages.
         */
        const val PAGE_SIZE = 5
        private const val API_CODE = 4831
        private const val URL = "https://transactions.services.example/api/transactions/GetPastTransactionsByPaymentStatus"
    }
}
