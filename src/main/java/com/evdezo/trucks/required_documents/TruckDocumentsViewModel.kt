/*
 * Handles the documents of a single truck: it loads the saved ones as soon as it is created and
 * uploads new ones on request. Both calls go through APIHelper.postFormData with an ApiCallback.
 * On success, the load posts the parsed list to savedDocuments and the upload reports request code
 * 901 to the base success LiveData. On failure, either call passes the HTTP response code to
 * setFailResponseErrorCode. The truck key is fixed at construction and serves both as the lookup
 * key for the load and as the upload's referenceKey.
 */
package com.evdezo.trucks.required_documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ApiCallback
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper

class TruckDocumentsViewModel(
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val truckKey: String
) : BaseViewModel() {

    private val mutableSavedDocuments = MutableLiveData<List<TruckDocument>>()
    val savedDocuments: LiveData<List<TruckDocument>>
        get() = mutableSavedDocuments

    init {
        // Because loading starts in init, observers of savedDocuments get the list without calling
        // anything.
        loadSavedDocuments(listOf(truckKey))
    }

    private fun loadSavedDocuments(truckKeysList: List<String>) {
        val apiCallback = object : ApiCallback {
            override fun onSuccess(response: String, responseCode: Int, apiCode: Int) {
                // The response is a JSON object keyed by truck key, so only this truck's array is
                // read, even though the request takes a list of keys.
                val keyResponse = parseHelper.parseJsonObject(response).get(truckKey)
                val documentsList = keyResponse.asJsonArray.convertToTruckDocumentsList()
                // postValue is used because it can be called from whatever thread runs the
                // callback.
                mutableSavedDocuments.postValue(documentsList)
            }

            override fun onFailure(responseCode: Int, apiCode: Int) {
                setFailResponseErrorCode(responseCode)
            }
        }

        val body = hashMapOf<String, Any>(Pair("keys", truckKeysList))
        apiHelper.postFormData(body, "https://storage.freight-portal.example/api/vehicle/GetDocuments", 900, apiCallback)
    }

    fun uploadDocuments(documentsList: List<HashMap<String, Any>>) {

        val apiCallback = object : ApiCallback {
            override fun onSuccess(response: String, responseCode: Int, apiCode: Int) {
                // 901 is the same code the upload call passes, so observers can tell this success
                // apart from others.
                setSuccessResponseLiveData(901)
            }

            override fun onFailure(responseCode: Int, apiCode: Int) {
                setFailResponseErrorCode(responseCode)
            }
        }

        val body = hashMapOf<String, Any>()
        body["referenceKey"] = truckKey
        // Only documents that carry image data are uploaded
        body["Documents"] = documentsList.filter { map -> map["Object"] != null }
        apiHelper.postFormData(body, "https://storage.freight-portal.example/api/vehicle/Upload", 901, apiCallback)
    }

}
