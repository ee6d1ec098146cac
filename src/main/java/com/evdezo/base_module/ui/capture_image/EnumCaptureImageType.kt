package com.evdezo.base_module.ui.capture_image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a picked image came from.
 */
@Parcelize
enum class EnumCaptureImageType : Parcelable {
    Camera,
    Gallery
}
