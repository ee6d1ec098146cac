/*
 * Posts a two-field form to change a transaction's document status to ReceivedByGo, then reports
 * the outcome through the inherited BaseViewModel setters. On success, observers get the API code.
 * On failure, they get the error code.
 */
package com.evdezo.transactions_api_module.controllers.change_document_status

import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.transactions_api_module.enums.EnumDocumentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

class ChangeDocumentStatusViewModel(private val apiHelper: APIHelper) : BaseViewModel() {
    fun changeDocumentStatusToReceivedByGo(transactionModel: TransactionModel) {
        val params = HashMap<String, Any>()
        // The transaction is identified only by its key.
        params["TransactionKey"] = transactionModel.key
        // The status is sent as the enum's key value, not as the enum constant.
        params["Status"] = EnumDocumentStatus.ReceivedByGo.key
        apiHelper.postFormData(
            params,
            "https://transactions.freight-api.example/api/Documents/ChangeDocumentsStatus",
            602,
            object : ViewAPIHelper {
                override fun onSuccess(response: String, apiCode: Int) {
                    this@ChangeDocumentStatusViewModel.setSuccessResponseLiveData(apiCode)
                }

                // Only the error code reaches observers, and the apiCode argument is dropped.
                override fun onFailure(errorCode: Int, apiCode: Int) {
                    this@ChangeDocumentStatusViewModel.setFailResponseErrorCode(errorCode)
                }
            }
        )
    }
}
