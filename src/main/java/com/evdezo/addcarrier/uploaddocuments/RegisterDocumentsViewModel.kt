/*
 * Uploads a carrier's documents and fetches the account's saved documents, reporting the results
 * through LiveData. Both requests go through apiHelper with this object as the callback, and
 * onSuccess and onFailure tell them apart by call ID: 602 for the upload and 603 for the fetch.
 * The account key is carrierKey when it is non-empty, otherwise a value read from stored
 * preferences. The fetch runs once at construction when shouldLoadSavedDocuments is true, and an
 * upload runs each time uploadDocuments is called.
 */
package com.evdezo.addcarrier.uploaddocuments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.identity_module.model.User

class RegisterDocumentsViewModel(
    shouldLoadSavedDocuments: Boolean,
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val carrierKey: String?
) : BaseViewModel(), ViewAPIHelper {

    /**
     * Each uploadDocuments call replaces this with that call's request map.
     */
    private var cachedRequestMap: HashMap<String, Any>? = null
    private val mSavedDocuments = MutableLiveData<List<AccountDocument>>()
    val savedDocuments: LiveData<List<AccountDocument>>
        get() = mSavedDocuments

    init {
        if (shouldLoadSavedDocuments) {
            loadSavedDocuments()
        }
    }


    /**
     * Throws if carrierKey is null or empty and the stored carrier user has no accountKey.
     */
    fun uploadDocuments(documentsList: List<HashMap<String, Any>>) {
        cachedRequestMap = hashMapOf()
        cachedRequestMap!!["AccountKey"] =
            if (carrierKey != null && carrierKey.isNotEmpty()) carrierKey
            else {
                val user: User = Gson().fromJson(preferenceHelper.getCarrierUser(), User::class.java)
                user.accountKey!!
            }
        // Entries with a null "Object" are dropped, so three entries with one null Object send two
        // documents.
        cachedRequestMap!!["Documents"] = documentsList.filter { it["Object"] != null }
        requestUploadDocuments(cachedRequestMap!!)
    }

    private fun requestUploadDocuments(cachedRequestMap: HashMap<String, Any>) {
        apiHelper.postFormData(
            cachedRequestMap,
            "https://storage.example/api/account/upload",
            602,
            this
        )
    }

    /**
     * The 603 body is parsed as a JSON array and converted for the current country. postValue lets
     * this callback run off the main thread.
     */
    override fun onSuccess(response: String, apiCode: Int) {
        when (apiCode) {
            602 -> {
                setSuccessResponseLiveData(apiCode)
            }
            603 -> {
                val jsonArray =
                    parseHelper.parseJsonArray(response)
                val enumCountry = preferenceHelper.getCountry()
                mSavedDocuments.postValue(jsonArray.convertToAccountDocumentsList(enumCountry))
            }
        }
    }

    /**
     * Both requests surface only the error code, and any other apiCode is ignored.
     */
    override fun onFailure(errorCode: Int, apiCode: Int) {
        when (apiCode) {
            602, 603 -> {
                setFailResponseErrorCode(errorCode)
            }
        }
    }

    private fun loadSavedDocuments() {
        val requestMap = hashMapOf<String, String>()
        // Unlike the upload, the fallback key here comes from the base authorization rather than
        // the stored carrier user JSON.
        requestMap["accountKey"] =
            if (carrierKey != null && carrierKey.isNotEmpty()) carrierKey
            else preferenceHelper.getBaseAuthorization().accountKey!!

        apiHelper.getData(
            requestBody = requestMap,
            headerMap = hashMapOf(),
            url = "https://storage.example/api/account/getAccountDocuments",
            callingID = 603,
            callback = this
        )
    }
}
