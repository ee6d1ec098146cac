/*
 * On start it requests the camera permission if needed, then binds a preview and an ImageCapture
 * use case of the back camera to this activity's lifecycle; the gallery button works regardless. A
 * capture is saved as a JPEG in the shared MediaStore images collection. Both the capture path and
 * the gallery path end in finishWith, which sets RESULT_OK and finishes. Failures only show a
 * toast and keep the screen open.
 */
package com.evdezo.base_module.ui.capture_image

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.evdezo.base_module.R
import com.evdezo.base_module.databinding.ActivityImageCaptureBinding

/**
 * Takes a document photo with the camera, or picks one from the gallery, and returns its address
 * ("text") and where it came from ("ImageType"). Back returns nothing.
 */
class ActivityCaptureImage : AppCompatActivity() {
    private lateinit var binding: ActivityImageCaptureBinding
    /**
     * Stays null until binding succeeds, so takePicture can show the unavailable toast instead of
     * capturing.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; a cancelled pick gives a null uri and leaves the screen open.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { finishWith(it, EnumCaptureImageType.Gallery) }
    }

    /**
     * A refused permission does nothing more, leaving only the gallery.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.faGallery.setOnClickListener { galleryLauncher.launch("image/*") }
        binding.btnCapture.setOnClickListener { takePicture() }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            startCamera()
        else permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Shows the back camera in the view finder. Without a usable camera only the gallery is left.
     */
    private fun startCamera() {
        // The outer runCatching covers getting the provider future, and the inner one covers the
        // binding that runs later on the main executor. Either failure shows the same toast and
        // leaves imageCapture null.
        runCatching {
            val providerFuture = ProcessCameraProvider.getInstance(this)
            providerFuture.addListener({
                runCatching {
                    val provider = providerFuture.get()
                    val preview = Preview.Builder().build().also { it.surfaceProvider = binding.viewFinder.surfaceProvider }
                    val capture = ImageCapture.Builder().build()
                    // Unbinding first means repeated calls start with no use cases bound.
                    provider.unbindAll()
                    provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                    imageCapture = capture
                }.onFailure { showCameraUnavailable() }
            }, ContextCompat.getMainExecutor(this))
        }.onFailure { showCameraUnavailable() }
    }

    private fun takePicture() {
        val capture = imageCapture ?: return showCameraUnavailable()
        val values = ContentValues().apply {
            // The millisecond time keeps the names of successive captures apart.
            put(MediaStore.Images.Media.DISPLAY_NAME, "document_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val options = ImageCapture.OutputFileOptions
            .Builder(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // A null savedUri leaves the screen open with no result set.
                output.savedUri?.let { finishWith(it, EnumCaptureImageType.Camera) }
            }

            override fun onError(exception: ImageCaptureException) {
                Toast.makeText(this@ActivityCaptureImage, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun showCameraUnavailable() {
        Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_LONG).show()
    }

    private fun finishWith(uri: Uri, type: EnumCaptureImageType) {
        // The cast picks the Parcelable overload of putExtra over the Serializable one, since a
        // Kotlin enum is both; the caller must read ImageType as a Parcelable.
        setResult(RESULT_OK, Intent().putExtra("text", uri.toString()).putExtra("ImageType", type as Parcelable))
        finish()
    }
}
