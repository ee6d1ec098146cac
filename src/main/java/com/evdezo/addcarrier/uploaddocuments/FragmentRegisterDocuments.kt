/*
 * Lets a carrier pick, preview and upload document images, both during registration and when
 * editing the profile. A lazily built view model is configured from the current mode and from
 * whether the stored carrier user JSON holds an account key. The observers set up in onViewCreated
 * react to its upload result, its failure code and its list of saved documents. Images picked in
 * the image picker return through onActivityResult, keyed by request code, and server copies load
 * through Glide; both go into the matching holder's view. Saving uploads each valid view as a
 * base64 map, then routes on by mode, app and persona.
 */
package com.evdezo.addcarrier.uploaddocuments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.evdezo.addcarrier.R
import com.evdezo.addcarrier.common.Analytics
import com.evdezo.addcarrier.common.base.BaseQualificationFragment
import com.evdezo.addcarrier.common.base.BaseQualificationFragment.QualificationMode
import com.evdezo.addcarrier.databinding.ContentFragmentRegisterDocumentsBinding
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.utilities.constants.StaticCarrierData
import com.evdezo.base_module.utilities.enums.CarrierType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumPersonaType
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.design.components.document.UtilitiesImages
import com.evdezo.identity_module.model.User
import java.io.File

class FragmentRegisterDocuments : BaseQualificationFragment() {

    private lateinit var binding: ContentFragmentRegisterDocumentsBinding
    /**
     * Pairs each document type with its view and is assigned in onViewCreated. Lookups by type use
     * firstOrNull, so if a type appears twice only its first holder is used.
     */
    private lateinit var documentHolders: List<DocumentsCoordinator>

    /**
     * Built on first access, which happens in initializeObservers. Profile mode always counts the
     * account key as present. Otherwise a null parse result or a missing accountKey makes the flag
     * false. carrierKey may be null when the argument is absent.
     */
    private val registerDocumentsViewModel: RegisterDocumentsViewModel by lazy {
        val accountKeyExists = if (currentMode is QualificationMode.Profile) {
            true
        } else {
            Gson().fromJson(
                preferenceHelper.carrierUser,
                User::class.java
            )?.accountKey != null
        }
        ViewModelProvider(
            this,
            RegisterDocumentsViewModelFactory(
                accountKeyExists,
                preferenceHelper,
                APIHelper(requireActivity(), enumAppName.name),
                BaseModelParseHelper(),
                arguments?.getString("carrierKey")
            )
        )[RegisterDocumentsViewModel::class.java]
    }

    /**
     * Gets a document type name on each successful pick, so it can hold repeats; analytics
     * receives distinct() of it.
     */
    private val updatedFieldsList = ArrayList<String>()

    fun savedPreferenceHelper(): BaseModelPreferenceHelper = preferenceHelper

    override fun getContentView(): Int {
        return R.layout.fragment_register_documents
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The holders must exist before the observers are registered, because every observer
        // callback finds its views through documentHolders.
        documentHolders = attachHolders(binding)
        initializeValues()
        initializeObservers()
        // For the GO app, the partner key and carrier type come from the static carrier data.
        // carrierType is read later by goToNextScreen and by the button-label check below.
        if (enumAppName == EnumAppName.GO) {
            partnerKey = StaticCarrierData.carrierData.partnerKey
            carrierType = StaticCarrierData.carrierData.carrierType
        }
        // In registration, the button reads finish when this is the last step: a partner persona,
        // or a GO app with an UNDER_FP carrier. Profile mode shows a loading state, which the
        // savedDocuments observer hides.
        if (currentMode == QualificationMode.Registration &&
            (enumAppName.personaType == EnumPersonaType.PARTNER ||
                    (enumAppName == EnumAppName.GO && carrierType == CarrierType.UNDER_FP))
        ) {
            bindingBaseQualifications.btnNext.text = getString(R.string.finish)
        } else if (currentMode == QualificationMode.Profile) {
            showProgress(getString(R.string.loading))
        }
    }

    override fun submitAction() {
        this.onSaveClicked()
    }

    override fun shouldShowTermsAndConditions() = true

    override fun isSkip() = false

    override fun initializeValues() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only accepted results count. The request code is the one openCamera derived from the
        // document type, so it maps back to that type. data is asserted non-null, and only the
        // first selected path is used.
        if (resultCode == Activity.RESULT_OK) {
            val enumCarrierDocType =
                EnumCarrierDocumentType.getEnumCarrierDocumentTypeFromRequestCode(requestCode)
            val multipleSelectedImagePath = data!!.getStringArrayListExtra("selectedImage")
            if (!multipleSelectedImagePath.isNullOrEmpty()) {
                updatedFieldsList.add(enumCarrierDocType.name)
                val compressedBitmap = UtilitiesImages.compressImage(
                    activity,
                    File(multipleSelectedImagePath[0])
                )
                showDocumentImage(docType = enumCarrierDocType, compressedBitmap = compressedBitmap)
                setSaveButtonEnabled(true)
            }
        }
    }

    /**
     * Used both for local picks and for server images. Either way, it clears the missing-field
     * indicator for that type, matched by docType.value.
     */
    private fun showDocumentImage(
        docType: EnumCarrierDocumentType,
        compressedBitmap: Bitmap
    ) {
        val documentView =
            documentHolders.firstOrNull { it.documentType == docType }?.documentView
        documentView?.setImage(compressedBitmap)
        setMissingFieldIndicator(docType.value, false)
    }

    override fun initializeObservers() {
        // The success message and analytics fire only in Profile mode with a value of exactly 602.
        // Navigation to the next screen happens for every emitted value.
        registerDocumentsViewModel.successResponseLiveData.observe(viewLifecycleOwner, Observer {
            hideProgress()
            if (currentMode == QualificationMode.Profile &&
                it != null && it == 602
            ) {
                showMessage(getString(R.string.info_updated_successfully))
                Analytics.trackUpdateDocumentsEvent(updatedFieldsList.distinct())
            }
            goToNextScreen()
        })

        // On failure the user stays on this screen with a generic invalid-fields message.
        registerDocumentsViewModel.failResponseErrorCode.observe(viewLifecycleOwner, Observer {
            hideProgress()
            showMessage(getString(R.string.error_invalid_fields))
        })

        // Each saved document is fetched by URL and shown in the view registered for its type.
        registerDocumentsViewModel.savedDocuments.observe(viewLifecycleOwner, Observer {
            hideProgress()
            it.forEach {
                loadDocumentInCorrespondingView(it.url, it.documentType)
            }
        })
        // The keys of missing essential documents are matched against documentType.value; keys
        // with no holder are ignored.
        if (currentMode == QualificationMode.Profile) {
            getDriverInfoViewModel.getMissingEssentialFieldsLiveData()
                .observe(viewLifecycleOwner, Observer { essentialFields ->
                    essentialFields.documents.forEach { documentTypeKey ->
                        setMissingFieldIndicator(documentTypeKey, true)
                    }
                })
        }
    }

    /**
     * Function to load the documents from the server TO specific view
     */
    private fun loadDocumentInCorrespondingView(
        url: String,
        documentType: EnumCarrierDocumentType
    ) {
        // Glide.with(this) ties the request to this fragment's lifecycle. onLoadCleared does
        // nothing, so a bitmap already set on the view stays there.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    showDocumentImage(documentType, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * The request code carries the document type, which lets onActivityResult tell which view the
     * picked image belongs to.
     */
    fun openCamera(enumCarrierDocumentType: EnumCarrierDocumentType) {
        Navigator.assistedNavigation(
            this,
            Target.ImagePicker(
                EnumCarrierDocumentType.getRequestCode(enumCarrierDocumentType),
                false,
                enumAppName
            )
        )
    }

    private fun isValid() = documentHolders.all { it.documentView.isValid() }

    private fun goToNextScreen() {
        // In registration, guest or carrier personas, and IO carriers in the GO app, hand off to
        // the process view model with truckKey (an empty string if absent). That call is skipped
        // when the view model is null. Other GO users go Home, everyone else goes to the carrier
        // list, and both finish the activity.
        if (currentMode == QualificationMode.Registration) {
            if (isGuestOrCarrier() ||
                (carrierType == CarrierType.IO && enumAppName == EnumAppName.GO)
            ) {
                val truckKey = arguments?.getString("truckKey") ?: ""
                registerProcessViewModel?.documentsUploaded(truckKey, carrierType)
            } else if (enumAppName == EnumAppName.GO) {
                Navigator.assistedNavigation(this, Target.Home)
                requireActivity().finish()
            } else {
                Navigator.assistedNavigation(this, Target.CarrierList)
                requireActivity().finish()
            }
        } else if (currentMode == QualificationMode.Profile) {
            // Profile editing is a pushed destination, so leaving it is a plain back-stack pop.
            findNavController().popBackStack()
        }
    }

    private fun isGuestOrCarrier(): Boolean {
        return enumAppName.personaType == EnumPersonaType.GUEST ||
            enumAppName.personaType == EnumPersonaType.CARRIER
    }

    override fun getScreenNameForLogging(): String? {
        // Returns null for any mode other than the two handled.
        return when (currentMode) {
            is QualificationMode.Registration -> {
                "Open Upload Documents Upload Page"
            }

            is QualificationMode.Profile -> {
                "views update required doc"
            }

            else -> null
        }
    }

    override fun getScreenTimerEvent(): String {
        return when (currentMode) {
            is QualificationMode.Registration -> "Time on Upload Documents"
            is QualificationMode.Profile -> "time on update required doc"
        }
    }

    override fun getExtras() {
        // ignore
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        binding = ContentFragmentRegisterDocumentsBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * If no view is valid, registration moves on without uploading, while Profile mode does
     * nothing. The analytics click event fires in every case.
     */
    private fun onSaveClicked() {
        // Upload when at least one document has been picked
        if (documentHolders.any { it.documentView.isValid() }) {
            showProgress(getString(R.string.loading_upload_documents))
            registerDocumentsViewModel.uploadDocuments(prepareDocumentsForUpload())
        } else if (currentMode == QualificationMode.Registration) {
            goToNextScreen()
        }
        Analytics.trackClickUploadDocuments(currentMode.javaClass.simpleName)
    }

    /**
     * Keeps the order of documentHolders and includes only views whose isValid() is true.
     */
    private fun prepareDocumentsForUpload(): List<HashMap<String, Any>> {
        return documentHolders
            .filter { it.documentView.isValid() }
            .map { holder ->
                holder.documentView.convertToBase64Request(holder.documentType)
            }
    }

    /**
     * The typeKey is compared to the enum's value string. When nothing matches, the call does
     * nothing.
     */
    private fun setMissingFieldIndicator(typeKey: String, showIndicator: Boolean) {
        val documentView = documentHolders
            .firstOrNull { it.documentType.value == typeKey }
            ?.documentView

        documentView?.showMissingFieldIndicator(showIndicator)
    }
}
