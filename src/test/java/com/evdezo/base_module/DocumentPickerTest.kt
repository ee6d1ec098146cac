/*
 * Drives ActivityImagePicker through one pick with a fake media provider. The picker opens the
 * capture screen for a result and receives a gallery content URI. It resolves that URI to a file
 * path through the provider's _data column, and on confirm returns the path with the chosen
 * document type. The provider and the JPEG file are set up before the picker is built.
 */
package com.evdezo.base_module

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.view.View
import com.evdezo.base_module.ui.ActivityImagePicker
import com.evdezo.base_module.ui.capture_image.EnumCaptureImageType
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDocType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The media store: every image is the one file. */
class OneImageMedia : ContentProvider() {
    /**
     * Set once the provider is built and read by query. Being lateinit, a query before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var path: String
    override fun onCreate() = true
    /**
     * Every query, whatever its URI, projection or selection, returns one row whose _data column
     * holds path.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(path)) }
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class DocumentPickerTest {

    @Test
    fun aPickedPhotoComesBackWithItsDocumentType() {
        // A 4×4 bitmap compressed to JPEG at quality 90 gives the picker a real image file to
        // read.
        val file = File.createTempFile("pod", ".jpg").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        Robolectric.buildContentProvider(OneImageMedia::class.java).create("media").get().path = file.path
        // hasDocType true makes the picker ask for a document type, which the POD radio button
        // answers below.
        val start = Intent().putExtra("hasDocType", true).putExtra("enumAppName", EnumAppName.Carrier as Parcelable)
        val picker = Robolectric.buildActivity(ActivityImagePicker::class.java, start).setup().get()

        // the picker opens the capture screen, which returns a gallery photo
        val capture = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals("com.evdezo.base_module.ui.capture_image.ActivityCaptureImage", capture.component!!.className)
        // A RESULT_OK reply carrying the URI in text and Gallery as ImageType plays the part of
        // choosing a photo from the gallery.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, Intent()
            .putExtra("text", "content://media/external/images/media/1")
            .putExtra("ImageType", EnumCaptureImageType.Gallery as Parcelable))

        // After POD is chosen and the check button is pressed, the picker finishes OK. It returns
        // the resolved file path in selectedImage and Pod in ImageDocType.
        picker.findViewById<View>(R.id.rb_Pod).performClick()
        picker.findViewById<View>(R.id.fa_check).performClick()
        val result = shadowOf(picker).resultIntent
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(arrayListOf(file.path), result.getStringArrayListExtra("selectedImage"))
        assertEquals(EnumDocType.Pod, result.getParcelableExtra<EnumDocType>("ImageDocType"))
    }
}
