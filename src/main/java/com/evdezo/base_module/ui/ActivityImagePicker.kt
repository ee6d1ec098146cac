/*
 * Runs a single-image pick-and-crop flow and returns the result to the calling activity. onCreate
 * reads the extras and starts the capture activity. The launcher callback stores the returned uri
 * and capture type, resolves a file path into imagesPaths and shows the image through setupCrop.
 * Confirming either finishes directly through handleCropResult or starts an asynchronous uCrop
 * save that comes back through onCropFinish. imagesPaths, uri and enumCaptureImageType are set by
 * the launcher callback and read by every later step, so nothing after launch may run before a
 * successful capture.
 */
package com.evdezo.base_module.ui

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.evdezo.base_module.R
import com.evdezo.base_module.databinding.ActivityImageSelectionApprovmentBinding
import com.evdezo.base_module.ui.capture_image.ActivityCaptureImage
import com.evdezo.base_module.ui.capture_image.EnumCaptureImageType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDocType
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.base_module.utilities.utilities_helper.Utilities
import com.evdezo.base_module.utilities.utilities_helper.UtilitiesLocale
import com.evdezo.base_module.utilities.utilities_helper.ViewUtils
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements the tutorial listener through onCroppingTutorialFinished and the uCrop callback
 * through loadingProgress and onCropFinish.
 */
class ActivityImagePicker : AppCompatActivity(), TutorialCroppingImage.TutorialInteractionListener, UCropFragmentCallback {
    private lateinit var originalImage: Bitmap
    /**
     * Assigned in setupCrop; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var uCropFragment: UCropFragment
    private lateinit var viewBinding: ActivityImageSelectionApprovmentBinding
    /**
     * In the shown code it holds one path at index 0, and each capture result replaces it.
     */
    private var imagesPaths: ArrayList<String> = ArrayList()
    /**
     * Controls both the radio group's visibility and whether getDocumentType reads the radio
     * selection.
     */
    private var hasDocType = false
    private var transactionKey: String? = null
    private var transactionType: EnumTransactionType? = null
    private lateinit var baseModelPreferenceHelper: BaseModelPreferenceHelper
    /**
     * Sent back to the caller only on the cancel path, in the "retakeClickCount" extra.
     */
    private var retakeClickCount = 0

    override fun attachBaseContext(newBase: Context) {
        UtilitiesLocale.changeApplicationLocale(newBase, EnumLocale.getCurrentLocale(), false)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityImageSelectionApprovmentBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setFontAwesome()
        // Must run before the hasDocType check below and before setupCrop reads
        // baseModelPreferenceHelper.
        getExtras()


        if (hasDocType) viewBinding.rgRadioButtons.visibility =
            View.VISIBLE else viewBinding.rgRadioButtons.visibility = View.GONE

        // Removes the current image's media entry (see deleteSelectedImages for the age limit),
        // then opens capture again; the imagesPaths[0] access throws if no image has been
        // resolved.
        viewBinding.faRetake.setOnClickListener {
            retakeClickCount++
            deleteSelectedImages(imagesPaths[0])
            launchCameraActivity()

        }

        // Disabled to block a second confirm; it is enabled again only on a crop error or an
        // undecodable original.
        viewBinding.faCheck.setOnClickListener {
            viewBinding.faCheck.isEnabled = false
            selectedImageCallBack(RESULT_OK)
            Events.trackClickUploadDoc(transactionKey, transactionType)
        }

        viewBinding.faClose.setOnClickListener {
            onBackPressed()
        }

        // Tracks each change as it happens; the value returned to the caller is read again from
        // the group at confirm time.
        viewBinding.rgRadioButtons.setOnCheckedChangeListener { group, checkedId ->
            Events.trackChooseDocType(
                when (checkedId) {
                    R.id.rb_others -> EnumDocType.Other
                    R.id.rb_receipt -> EnumDocType.EvdezoReceipt
                    R.id.rb_Pod -> EnumDocType.Pod
                    else -> EnumDocType.None
                }, transactionKey, transactionType
            )

        }

        // Runs on every onCreate, whatever savedInstanceState holds.
        launchCameraActivity()

    }

    private fun getExtras() {
        //get extras
        hasDocType = intent?.extras?.getBoolean("hasDocType") ?: false

        val enumAppName = intent?.extras?.getParcelable<EnumAppName>("enumAppName")
        // The "enumAppName" extra is required; if it is missing, !! throws a NullPointerException.
        baseModelPreferenceHelper = BaseModelPreferenceHelper(this, enumAppName!!)

        // The keys are checked first so that transactionKey and transactionType stay null when the
        // extras are absent.
        val hasShipmentData = intent?.extras?.containsKey("SHIPMENT_KEY") == true
        if (hasShipmentData)
            transactionKey = intent?.extras?.getString("SHIPMENT_KEY")
        val hasTransactionType = intent?.extras?.containsKey("ENUM_TRANSACTION_TYPE") == true
        if (hasTransactionType)
            transactionType =
                intent?.extras?.getParcelable<EnumTransactionType>("ENUM_TRANSACTION_TYPE")
        //end getting extras
    }

    private lateinit var imagePath: String
    lateinit var enumCaptureImageType: EnumCaptureImageType
    lateinit var uri: Uri

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // The capture activity returns a URI string in "text" and the capture source in
            // "ImageType"; both must be present or !! throws.
            imagePath = result.data!!.getStringExtra("text")!!
            enumCaptureImageType = result.data!!.getParcelableExtra<Parcelable>("ImageType")!! as EnumCaptureImageType
            uri = Uri.parse(imagePath)
            // The path comes from a MediaStore lookup and is an empty string when that lookup
            // fails.
            imagesPaths = arrayListOf(getPathFromURI(uri))
            displaySelectedImage(getPathFromURI(uri))

        } else {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED and
            // no retake count.
            finish() // if cancel pressed in ActivityCaptureImage
        }
    }

    private fun launchCamera() {
        val intent = Intent(this, ActivityCaptureImage::class.java)
        launcher.launch(intent)
    }

    private fun launchCameraActivity() {
        launchCamera()
    }

    private fun displaySelectedImage(imagePath: String) {
        val filePath = File(imagePath)
        if (!filePath.exists()) {
            val path = Uri.fromFile(File(imagesPaths[0])).path
            if (imagesPaths.isEmpty()) {
                Utilities.showToast(this, getString(R.string.allow_permission))
                finish()
                return
            }
            // An empty resolved path ends the activity with the permission toast instead of
            // showing a crop screen.
            if (imagesPaths[0].isNullOrEmpty()) {
                Utilities.showToast(this, getString(R.string.allow_permission))
                finish()
                return
            }
            imagesPaths = arrayListOf("$path/")
        }
        if (imagesPaths.isNotEmpty()) {

            // The field is updated only when decoding succeeds.
            BitmapFactory.decodeFile(imagesPaths[0])?.let { originalImage = it }

            // The crop screen is fed the content uri, not the resolved file path.
            setupCrop(uri)

        }
        Events.trackAttachedDoc(
            transactionKey, transactionType, when (enumCaptureImageType) {
                EnumCaptureImageType.Camera -> {
                    "Camera"
                }

                EnumCaptureImageType.Gallery -> {
                    "Gallery"
                }
            }
        )
    }

    /**
     * Looks up the "_data" column for the uri and returns the first row's value, or "" when the
     * uri has no path, no row matches or any exception occurs. Document-provider image uris are
     * redirected to the Images table by _id: a document id such as "image:42" gives the selection
     * argument "42".
     */
    private fun getPathFromURI(uri: Uri): String {
        var path = ""

        if (uri.path != null) {
            var selection: String? = null
            var queryUri: Uri =
                uri

            var selectionArgs: Array<String>? = null
            if (uri.path!!.contains("/document/image:")) { // files selected from "Documents"
                queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                selection = "_id=?"
                selectionArgs = arrayOf(
                    DocumentsContract.getDocumentId(uri).split(":")[1]
                )
            }

            try {
                val dataColumn = "_data"
                val projection = arrayOf<String>(dataColumn)
                val cursor: Cursor? =
                    contentResolver.query(
                        queryUri, projection, selection, selectionArgs,
                        null
                    )

                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            val column_index: Int = cursor.getColumnIndexOrThrow(dataColumn)
                            path = cursor.getString(column_index)
                        }
                    } finally {
                        cursor.close()
                    }
                }
            } catch (ex: Exception) {
                println(ex)
            }
        }

        return path
    }

    private fun setFontAwesome() {
        UtilitiesText.useFontAwesome(
            this,
            viewBinding.faClose,
            EnumFontType.Solid
        )

        UtilitiesText.useFontAwesome(
            this,
            viewBinding.faCheck,
            EnumFontType.Solid
        )

        UtilitiesText.useFontAwesome(
            this,
            viewBinding.faRetake,
            EnumFontType.Solid
        )
    }

    /**
     * Deletes the current image's media entry (subject to the same age limit) before reporting
     * cancellation with the retake count.
     */
    override fun onBackPressed() {

        imagesPaths.let {
            if (it.size > 0) deleteSelectedImages(
                it[0]
            )
        }
        selectedImageCallBack(RESULT_CANCELED)
    }

    /**
     * RESULT_OK with an image goes on to cropping or a direct result. Every other case, including
     * RESULT_OK with no image, returns RESULT with only the retake count and finishes.
     */
    private fun selectedImageCallBack(RESULT: Int) {
        if (RESULT == RESULT_OK && imagesPaths.isNotEmpty()) {
            if (!File(imagesPaths[0]).exists()) {
                imagesPaths = arrayListOf(
                    Uri.fromFile(File(imagesPaths[0])).path + "/"
                )
            }

            Intent().also {
                it.putExtra(
                    "ImageDocType",
                    getDocumentType() as Parcelable
                )

                // Without cropping, the original uri is treated as the crop result. Otherwise the
                // fragment saves asynchronously and the flow continues in onCropFinish.
                if (!canCropImage()) {
                    handleCropResult(uri)
                } else {
                    uCropFragment.cropAndSaveImage()
                }
            }

        } else {
            var intent = Intent()
            intent.putExtra("retakeClickCount", retakeClickCount)

            setResult(RESULT, intent)
            finish()
        }
    }

    /**
     * Only invalidates the options menu; showLoader is not read.
     */
    override fun loadingProgress(showLoader: Boolean) {
        supportInvalidateOptionsMenu()
    }

    /**
     * Only RESULT_OK and UCrop.RESULT_ERROR are acted on. On an error the confirm button is
     * enabled again so the user can retry.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        when (result!!.mResultCode) {
            RESULT_OK -> handleCropResult(result.mResultData)
            UCrop.RESULT_ERROR -> {
                viewBinding.faCheck.isEnabled = true
                Utilities.showToast(this, getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Pulls the output uri out of uCrop's result intent; !! throws if it has none.
     */
    private fun handleCropResult(result: Intent) {
        handleCropResult(UCrop.getOutput(result)!!)
    }

    /**
     * Builds the caller's result: the document type, whether the output differs from the original,
     * and the path list. A Camera image is replaced by the crop output path, while a Gallery image
     * keeps its original path.
     */
    private fun handleCropResult(resultUri: Uri) {
        val intent = Intent()
        intent.putExtra("ImageDocType", getDocumentType() as Parcelable)
        val originalImage = BitmapFactory.decodeFile(imagesPaths[0])
        val croppedImage = BitmapFactory.decodeFile(resultUri.path)
        // An undecodable original leaves the activity open with confirm enabled again.
        if (originalImage == null) {
            viewBinding.faCheck.isEnabled = true
            Utilities.showToast(this, getString(R.string.something_went_wrong))
            return
        }

        // Bitmap.sameAs compares dimensions, config and pixels, so any change from the crop sets
        // true. An undecodable crop output counts as not cropped.
        if (croppedImage != null && !originalImage.sameAs(croppedImage)) {
            intent.putExtra("isDocumentCropped", true)
        } else {
            intent.putExtra("isDocumentCropped", false)
        }
        if (enumCaptureImageType == EnumCaptureImageType.Camera) {
            imagesPaths[0] = resultUri.path.toString()
        }
        intent.putStringArrayListExtra("selectedImage", imagesPaths)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setupCrop(uri: Uri) {
        // The output is always the same cache file, so each crop overwrites the previous one.
        val crop = UCrop.of(uri, Uri.fromFile(File(cacheDir, "Evdezo.jpeg")))
            .withOptions(UCrop.Options().apply {
                setCompressionFormat(Bitmap.CompressFormat.JPEG)
                setHideBottomControls(true)
                setFreeStyleCropEnabled(true)
            })
        uCropFragment = crop.getFragment(crop.getIntent(this).extras!!)
        // When cropping is not allowed, a plain image view shows the uri and no fragment is
        // attached.
        if (!canCropImage()) {
            viewBinding.ivDisplayImage.visibility = View.VISIBLE
            this.viewBinding.tvCroppingMessage.visibility = View.GONE
            viewBinding.ivDisplayImage.setImageURI(uri)
        } else {
            this.viewBinding.ivDisplayImage.visibility = View.GONE
            this.viewBinding.tvCroppingMessage.visibility = View.VISIBLE
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_ucrop_image, uCropFragment, "UCropFragment")
                .commitAllowingStateLoss()
            // While the tutorial shows, the container is disabled until onCroppingTutorialFinished
            // enables it.
            if (baseModelPreferenceHelper.shouldShowCroppingTutorial()) {
                ViewUtils.setViewAndChildrenEnabled(viewBinding.cltContainer, false)
                TutorialCroppingImage(this, this)
            }
        }
    }

    /**
     * False only for Gallery images on API 33 or later. For example, Gallery on API 32 gives true,
     * and Camera on API 33 gives true.
     */
    private fun canCropImage(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || enumCaptureImageType != EnumCaptureImageType.Gallery
    }

    /**
     * Returns None when doc types are off or no radio is checked, because checkedRadioButtonId is
     * then -1 and falls to else.
     */
    private fun getDocumentType(): EnumDocType? {
        var documentType: EnumDocType? = null
        if (hasDocType)
            with(viewBinding) {
                documentType = when (rgRadioButtons.checkedRadioButtonId) {
                    R.id.rb_others -> EnumDocType.Other
                    R.id.rb_receipt -> EnumDocType.EvdezoReceipt
                    R.id.rb_Pod -> EnumDocType.Pod
                    else -> EnumDocType.None
                }
            }
        else documentType = EnumDocType.None
        return documentType
    }

    /**
     * Compares whole-minute values of the current time and the file's last-modified time. For
     * example, 10,000,000 ms gives 166 and 9,910,000 ms gives 165, so the difference is 1 and the
     * entry is deleted. A missing file reports 0 as its last-modified time, which gives a large
     * difference and no deletion. Returns whether the file is absent afterwards.
     */
    private fun deleteSelectedImages(imageSelectedPath: String): Boolean {
        val file = File(imageSelectedPath)
        val currentDate = Calendar.getInstance().time.time
        val diff =
            TimeUnit.MILLISECONDS.toMinutes(currentDate) - TimeUnit.MILLISECONDS.toMinutes(Date(file.lastModified()).time)
        // only remove media entries for files modified within the last two minutes
        if (diff < 2) {
            val partition: Array<String> = arrayOf(file.absolutePath)

            val contentResolver = contentResolver
            val uri = MediaStore.Files.getContentUri("external")
            // Removes the MediaStore Files row whose "_data" matches the absolute path, and
            // repeats the delete once if the file still exists.
            contentResolver.delete(uri, "_data=?", partition)
            if (file.exists()) {
                contentResolver.delete(uri, "_data=?", partition)
            }
        }
        return !file.exists()
    }

    /**
     * Enables the container again and stores the flag so that later crops skip the tutorial.
     */
    override fun onCroppingTutorialFinished() {
        ViewUtils.setViewAndChildrenEnabled(viewBinding.cltContainer, true)
        baseModelPreferenceHelper.setShouldShowCroppingTutorial(false)
    }
}
