/*
 * Fetches and uploads the documents of the shipment named by shipmentKey, through form posts to a
 * storage service. Both requests share one callback builder: a success runs the request's own
 * parser and posts the result to LiveData, and a failure reports the request code and the HTTP
 * code through the base view model. Set shipmentKey before calling either request.
 */
package com.evdezo.transactions_api_module.ui.documents

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ApiCallback
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.model.DocumentModel
import java.io.ByteArrayOutputStream

/**
 * Lists one shipment's documents and uploads new ones to the storage service.
 */
class DocumentsViewModel(private val apiHelper: APIHelper) : BaseViewModel() {
    /**
     * A null key is sent as an empty string.
     */
    var shipmentKey: String? = null

    private val parseHelper = DocumentsParseHelper()
    /**
     * Written with postValue, so the callbacks may arrive on any thread.
     */
    private val documents = MutableLiveData<ArrayList<DocumentModel>>()
    val documentsList: LiveData<ArrayList<DocumentModel>> get() = documents
    private val newDocument = MutableLiveData<String>()
    val newDocumentUrl: LiveData<String> get() = newDocument

    /**
     * A successful fetch replaces the whole list in documentsList; unlike an upload, it does not
     * signal a success code.
     */
    fun getDocuments() {
        val body = hashMapOf<String, Any>("key" to shipmentKey.orEmpty())
        apiHelper.postFormData(body, STORAGE + "transaction/getTransactionDocuments", GET_DOCUMENTS,
            callback { documents.postValue(parseHelper.parseDocuments(parseHelper.parseJsonArray(it))) })
    }

    /**
     * The bitmap is sent as JPEG at quality 90, Base64 with NO_WRAP so no line breaks get into the
     * form field, wrapped in a single-item Documents list.
     */
    fun uploadDocument(bitmap: Bitmap, docTypeKey: String) {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        val document = hashMapOf<String, Any>(
            "Type" to docTypeKey,
            "Object" to Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        )
        val body = hashMapOf<String, Any>("referenceKey" to shipmentKey.orEmpty(), "Documents" to listOf(document))
        // The new URL is posted before the success code, so observers of the success can already
        // read newDocumentUrl.
        apiHelper.postFormData(body, STORAGE + "transaction/upload", UPLOAD_DOCUMENT, callback {
            newDocument.postValue(parseHelper.parseNewDocumentUrl(parseHelper.parseJsonArray(it)))
            setSuccessResponseLiveData(UPLOAD_DOCUMENT)
        })
    }

    /**
     * Wraps a success handler so that each request shares the same failure reporting.
     */
    private fun callback(onResponse: (String) -> Unit) = object : ApiCallback {
        override fun onSuccess(response: String, responseCode: Int, APICode: Int) = onResponse(response)

        override fun onFailure(responseCode: Int, APICode: Int) {
            setFailResponseLiveData(APICode)
            setFailResponseErrorCode(responseCode)
        }
    }

    companion object {
        private const val STORAGE = "https://storage.services.example/api/"
        /**
         * Request codes passed along with each post; UPLOAD_DOCUMENT is also the code a successful
         * upload reports.
         */
        const val UPLOAD_DOCUMENT = 600
        const val GET_DOCUMENTS = 601
    }
}

/**
 * Ignores modelClass and always builds a DocumentsViewModel, with an APIHelper using the
 * preferences name derived from appName.
 */
class DocumentsViewModelFactory(private val context: Context, private val appName: EnumAppName) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DocumentsViewModel(APIHelper(context, EnumAppName.getPrefName(appName))) as T
}
