package com.evdezo.design.components.document

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File

object UtilitiesImages {

    private const val MAX_DIMENSION = 1280
    private const val JPEG_QUALITY = 80

    /**
     * Decodes [file] scaled down by a power of two until neither side exceeds [MAX_DIMENSION]
     * pixels, so a camera photo fits in memory and uploads quickly.
     */
    @JvmStatic
    fun compressImage(activity: Activity?, file: File): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sampleSize = 1
        while (bounds.outWidth / sampleSize > MAX_DIMENSION || bounds.outHeight / sampleSize > MAX_DIMENSION) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return BitmapFactory.decodeFile(file.absolutePath, options)
            ?: throw IllegalArgumentException("Not an image: ${file.path}")
    }

    /** The bitmap as JPEG bytes. */
    @JvmStatic
    fun getBytesFromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
        return stream.toByteArray()
    }
}
