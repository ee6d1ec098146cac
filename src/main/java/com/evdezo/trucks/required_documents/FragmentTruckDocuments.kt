/*
 * Shows a truck's document slots, lets the user replace each slot's image and uploads the result
 * through TruckDocumentsViewModel. Tapping a slot's camera action calls openCamera, which opens
 * the image picker with a request code tied to the document type; onActivityResult maps that code
 * back to the type, records the type in updatedFieldsList and shows the compressed image in the
 * matching holder. Saving sends a base64 map for each valid holder to the view model, and its
 * observers hide the progress indicator and finish, pop or notify the signup handler according to
 * the screen mode. Documents already stored are fetched as URLs and loaded into their slots with
 * Glide.
 */
package com.evdezo.trucks.required_documents

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.base.BaseFragment
import com.evdezo.base_module.navigation.Navigator
import com.evdezo.base_module.navigation.Target
import com.evdezo.base_module.registration.TruckDocumentSignupHandler
import com.evdezo.base_module.utilities.TermsAndConditions
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.showDiscardChangesDialog
import com.evdezo.base_module.utilities.showMessage
import com.evdezo.design.components.document.UtilitiesImages
import com.evdezo.trucks.R
import com.evdezo.trucks.databinding.FragmentTruckDocumentsBinding
import com.evdezo.trucks.presentation.model.TruckUiModel
import com.evdezo.trucks.utils.TrucksResult
import java.io.File

@Suppress("kotlin:S3776")
class FragmentTruckDocuments : BaseFragment() {

    private var _binding: FragmentTruckDocumentsBinding? = null
    /**
     * Only usable between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val args: FragmentTruckDocumentsArgs by navArgs()
    private val enumAppName: EnumAppName by lazy {args.appName}
    private val truck: TruckUiModel? by lazy {args.truck }
    private val truckKey: String by lazy {args.truckKey }
    /**
     * A missing screenMode argument falls back to the carrier signup flow.
     */
    private val mode: TruckDocumentMode by lazy {args.screenMode ?: TruckDocumentMode.CarrierSignup }

    /**
     * Scoped to this fragment and built with truckKey, so uploads and saved-document lookups go
     * through the view model created for that key; lazy because requireActivity needs the fragment
     * to be attached.
     */
    private val truckDocumentsViewMode: TruckDocumentsViewModel by lazy {
        ViewModelProvider(
            this,
            TruckDocumentsViewModelFactory(
                APIHelper(requireActivity(), enumAppName.name),
                BaseModelParseHelper(),
                truckKey
            )
        )[TruckDocumentsViewModel::class.java]
    }

    /**
     * Null when no injector was passed, in which case every handler call below does nothing.
     */
    private val handler: TruckDocumentSignupHandler? by lazy {
        args.injector?.provideHandler(requireActivity(), enumAppName)
    }

    private val preferenceHelper: BaseModelPreferenceHelper by lazy {
        (BaseModelPreferenceHelper(requireContext(), enumAppName))
    }

    private val termsAndConditionsUrl: String by lazy {
        // Resolved on the first tap of the terms link; the !! throws if the TERMS_CONDITIONS_URL
        // argument was not supplied.
        TermsAndConditions.with(preferenceHelper, arguments?.getString("TERMS_CONDITIONS_URL")!!).url
    }

    private lateinit var documentHolders: List<DocumentsCoordinator>
    /**
     * Names of document types picked in this session; only emptiness is ever checked, so picking
     * the same type twice just adds a duplicate entry.
     */
    private val updatedFieldsList = ArrayList<String>()


    fun savedPreferenceHelper(): BaseModelPreferenceHelper {
        return BaseModelPreferenceHelper(requireContext(), enumAppName)
    }

    override fun getContentView(): Int {
        return R.layout.fragment_truck_documents
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTruckDocumentsBinding.inflate(inflater, container, false)
        binding.btnDone.setOnClickListener {
            saveDocuments()
        }

        binding.btnNext.setOnClickListener {
            // Next uploads only when an image was changed; otherwise the handler is told the
            // documents are done without a request.
            if(updatedFieldsList.isNotEmpty()){
                saveDocuments()
            }else{
                handler?.truckDocumentsUploaded()
            }
        }

        binding.tvTermsAndConditions.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(termsAndConditionsUrl)
            )
            startActivity(intent)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creation and signup use on-screen buttons, while Profile saves through the options menu.
        when (mode) {
            TruckDocumentMode.Creation -> binding.btnDone.visibility = View.VISIBLE
            TruckDocumentMode.CarrierSignup -> {
                binding.btnNext.visibility = View.VISIBLE
                binding.llTermsAndConditions.visibility = View.VISIBLE
            }
            TruckDocumentMode.Profile -> setHasOptionsMenu(true)
        }

        // Must be assigned before the observers start, because the savedDocuments observer and
        // showDocumentImage search this list and lateinit throws if it is unset.
        documentHolders = attachHolders()

        initializeValues()
        initializeObservers()

        // Registered with viewLifecycleOwner so the callback is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        // onPrepareOptionsMenu runs again on each invalidateOptionsMenu, so the menu is inflated
        // only when the save item is not already there, which avoids duplicate items.
        if (menu.findItem(R.id.item_save) == null) requireActivity().menuInflater.inflate(R.menu.menu_truck_save, menu)
        // Save stays disabled until a new image is picked; images loaded from URLs do not enable
        // it because they are never added to updatedFieldsList.
        menu.findItem(R.id.item_save).isEnabled = updatedFieldsList.isNotEmpty()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.item_save -> {
                saveDocuments()
                true
            }
            else -> false
        }
    }

    override fun getExtras(){
    }

    override fun initializeValues(){
    }

    override fun initializeObservers(){
        // The same success event finishes the activity in Creation, returns to the previous screen
        // in Profile and advances the signup flow in CarrierSignup.
        truckDocumentsViewMode.successResponseLiveData.observe(viewLifecycleOwner) {
            hideProgress()
            showMessage(this, getString(R.string.info_updated_successfully))

            when (mode) {
                TruckDocumentMode.Creation -> finishWithResult()
                TruckDocumentMode.Profile -> findNavController().popBackStack()
                TruckDocumentMode.CarrierSignup -> handler?.truckDocumentsUploaded()
            }
        }

        truckDocumentsViewMode.failResponseErrorCode.observe(viewLifecycleOwner) {
            hideProgress()
            showMessage(this, getString(R.string.error_invalid_fields))
        }

        // Each stored document is matched to its slot by type once its bitmap has loaded.
        truckDocumentsViewMode.savedDocuments.observe(viewLifecycleOwner) { savedDocuments ->
            hideProgress()

            savedDocuments.forEach {
                loadDocumentInCorrespondingView(it.url, it.documentType)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Activity.RESULT_OK == resultCode) {
            // Reverses the mapping used in openCamera, so the request code identifies which slot
            // the picked image belongs to.
            val enumTruckDocumentType = EnumTruckDocumentType.getEnumTruckDocumentTypeFromRequestCode(requestCode)
            // The !! throws if RESULT_OK arrives without a data intent.
            val fileList: List<String>? = data!!.getStringArrayListExtra("selectedImage")

            if (!fileList.isNullOrEmpty()) {
                updatedFieldsList.add(enumTruckDocumentType.name)
                // Only the first selected path is used, even if the picker returned several.
                val compressedBitmap = UtilitiesImages.compressImage(activity, File(fileList[0]))
                showDocumentImage(enumTruckDocumentType, compressedBitmap)
                requireActivity().invalidateOptionsMenu() // For save action enabling/disabling
            }
        }
    }

    private fun showDocumentImage(
        enumDocumentType: EnumTruckDocumentType,
        compressedBitmap: Bitmap
    ) {
        (documentHolders.firstOrNull {it.documentType == enumDocumentType }?.documentView)?.setImage(compressedBitmap)
        // Showing an image also clears that slot's missing-field indicator; the lookup matches on
        // the type's value string.
        setMissingFieldIndicator(enumDocumentType.value, false)
    }


    /**
     * Slots whose view does not report valid are skipped; for example, three holders with only one
     * filled would yield a list with a single request map.
     */
    private fun prepareDocumentsForUpload(): List<HashMap<String, Any>> {
        return documentHolders
            .filter { it.documentView.isValid() }
            .map { it.documentView.convertToBase64Request(it.documentType) }
    }

    private fun loadDocumentInCorrespondingView(url: String, documentType: EnumTruckDocumentType) {
        // Glide is bound to this fragment's lifecycle, so a load still running when the fragment
        // goes away is cleared and never delivers.
        Glide.with(this@FragmentTruckDocuments)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    showDocumentImage(documentType, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Not implemented
                }
            })
    }

    fun openCamera(enumDocumentType: EnumTruckDocumentType) {
        // Encodes the document type into the request code so the picker's result can be routed
        // back to the right slot.
        val requestCode = EnumTruckDocumentType.getRequestCode(enumDocumentType)
        Navigator.assistedNavigation(
            this, Target.ImagePicker(
                requestCode, false, enumAppName
            )
        )
    }

    private fun setMissingFieldIndicator(
        typeKey: String,
        showIndicator: Boolean
    ) {
        documentHolders.firstOrNull {it.documentType.value == typeKey }?.documentView?.showMissingFieldIndicator(showIndicator)
    }


    // region Handle navigation
    private fun finishWithResult() {
        // Gives the calling activity both the new-truck flag and the truck passed in the
        // arguments.
        val intent = Intent()
        intent.putExtra(
            "truck_profile_result",
            TrucksResult.NEW_TRUCK_ADDED
        )
        intent.putExtra("truck", truck)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }


    private fun handleBackPressed() {
        // Only Profile mode with unsaved images asks before leaving: the first action saves and
        // the second leaves without saving.
        if (mode == TruckDocumentMode.Profile && updatedFieldsList.isNotEmpty()) {
            showDiscardChangesDialog({ _, _ ->
                saveDocuments()
            }, { _, _ ->
                endAccordingToMode()
            })
        } else {
            endAccordingToMode()
        }
    }

    private fun endAccordingToMode() {
        when (mode) {
            TruckDocumentMode.Creation -> finishWithResult()
            // Profile and signup both return to the previous navigation destination; only creation
            // closes the whole activity.
            TruckDocumentMode.Profile, TruckDocumentMode.CarrierSignup -> findNavController().popBackStack()
        }
    }

    private fun saveDocuments() {
        // Progress is hidden again by the success and failure observers.
        showProgress(getString(R.string.loading))
        truckDocumentsViewMode.uploadDocuments(prepareDocumentsForUpload())
    }

}
