/*
 * Collects document bitmaps set by the screen, encodes each one as a Base64 map entry and posts
 * the entries to the upload endpoint. It fetches saved documents on the same pattern as
 * RegisterDocumentsViewModel, using call IDs 602 for the upload and 603 for the fetch. The carrier
 * licence entry is always built, and the CNIC front and back entries are added only when the
 * stored country is Pakistan. Each failed upload triggers a fresh uploadDocuments call, which
 * rebuilds the request from the current bitmaps. The error is surfaced only when a third
 * consecutive failure arrives.
 */
package com.evdezo.addcarrier.uploaddocuments

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.identity_module.model.User

@Deprecated("use [FragmentRegisterDocuments] instead with original RegisterDocumentsViewModel")
class RegisterDocumentsViewModelSupport(
    shouldLoadSavedDocuments: Boolean,
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val carrierKey: String?
) : BaseViewModel(), ViewAPIHelper {

    /**
     * The caller sets these before calling uploadDocuments. A null bitmap still yields an entry,
     * but that entry is filtered out before sending.
     */
    var cnicFront: Bitmap? = null
    var cnicBack: Bitmap? = null
    var vehicleLicenceFrontBitmap: Bitmap? = null
    var vehicleLicenceBackBitmap: Bitmap? = null
    var truckRegistrationBitmap: Bitmap? = null
    var carrierLicenceBitmap: Bitmap? = null
    var certificateOfTruckEvaluationBitmap: Bitmap? = null
    var insuranceOfTruckBitmap: Bitmap? = null
    var ministryOfTransportMembershipCardBitmap: Bitmap? = null
    /**
     * Counts failed uploads since the last reported failure. It goes back to zero only when the
     * third failure is reported.
     */
    private var uploadDocumentsRetryCounter = 0


    private val mSavedDocuments = MutableLiveData<List<AccountDocument>>()
    val savedDocuments: LiveData<List<AccountDocument>>
        get() = mSavedDocuments

    init {
        if (shouldLoadSavedDocuments) {
            loadSavedDocuments()
        }
    }

    /**
     * Only the carrier licence and the two CNIC types clear a field. Any other type leaves every
     * bitmap as it is.
     */
    fun removeCurrentBitmap(enumCarrierDocumentType: EnumCarrierDocumentType) {
        when (enumCarrierDocumentType) {
            EnumCarrierDocumentType.carrierLicence -> carrierLicenceBitmap = null
            EnumCarrierDocumentType.cnicFront -> cnicFront = null
            EnumCarrierDocumentType.cnicBack -> cnicBack = null
            else -> {}
        }
    }

    /**
     * Bitmaps are re-encoded on every call, so a retry sends their current state.
     */
    fun uploadDocuments() {
        val documentsList = arrayListOf<HashMap<String, Any?>>()

        val carrierLicenceBitmapHashmap =
            getDocumentHashMap(carrierLicenceBitmap, EnumCarrierDocumentType.carrierLicence)
        documentsList.add(carrierLicenceBitmapHashmap)

        val enumCarrierType = preferenceHelper.getCountry()

        // For example, in Pakistan with only cnicFront set, three entries are built and one is
        // sent. In other countries only the licence entry is built.
        when (enumCarrierType) {
            EnumCountry.Pakistan -> {
                val cnicFrontHashmap =
                    getDocumentHashMap(cnicFront, EnumCarrierDocumentType.cnicFront)
                documentsList.add(cnicFrontHashmap)
                val cnicBackHashmap = getDocumentHashMap(cnicBack, EnumCarrierDocumentType.cnicBack)
                documentsList.add(cnicBackHashmap)
            }
            else -> {}
        }

        val map = hashMapOf<String, Any?>()
        map["AccountKey"] =
            if (carrierKey != null && carrierKey.isNotEmpty()) carrierKey
            else {
                val user: User = Gson().fromJson(preferenceHelper.getCarrierUser(), User::class.java)
                user.accountKey!!
            }
        //filter non null items
        map["Documents"] = documentsList.filter { it["Object"] != null }
        apiHelper.postFormData(
            map,
            "https://storage.example/api/account/upload",
            602,
            this
        )
    }

    /**
     * Returns an entry with "Object" holding the Base64 of the bitmap bytes (or null), a fixed
     * ".jpg" extension and the enum value as the key.
     */
    private fun getDocumentHashMap(
        currentBitmap: Bitmap?,
        enumCarrierDocumentType: EnumCarrierDocumentType
    ): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        if (currentBitmap == null) map["Object"] = null
        else
            map["Object"] =
                Utilities.convertToBase64(Utilities.convertBitmapToByteArray(currentBitmap))
        map["Extension"] = ".jpg"
        map["key"] = enumCarrierDocumentType.value
        return map
    }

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
     * Trace: the first and second failures call uploadDocuments again. On the third failure the
     * counter returns to 0 and the error code is published. Failures of the 603 fetch are ignored.
     */
    override fun onFailure(errorCode: Int, apiCode: Int) {
        when (apiCode) {
            602 -> {
                // retry the upload until the third failure
                uploadDocumentsRetryCounter++
                if (uploadDocumentsRetryCounter == 3) {
                    uploadDocumentsRetryCounter = 0
                    setFailResponseErrorCode(errorCode)
                } else uploadDocuments()
            }
        }
    }

    private fun loadSavedDocuments() {
        val requestMap = hashMapOf<String, String>()
        // Throws if carrierKey is null or empty and the stored carrier user JSON has no
        // accountKey.
        requestMap["accountKey"] =
            if (carrierKey != null && carrierKey.isNotEmpty()) carrierKey
            else {
                val user: User = Gson().fromJson(preferenceHelper.getCarrierUser(), User::class.java)
                user.accountKey!!
            }
        apiHelper.getData(
            requestBody = requestMap,
            headerMap = hashMapOf(),
            url = "https://storage.example/api/account/getAccountDocuments",
            callingID = 603,
            callback = this
        )
    }
}
