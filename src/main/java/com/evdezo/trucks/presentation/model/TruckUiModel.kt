package com.evdezo.trucks.presentation.model

import android.os.Parcelable
import com.evdezo.base_module.model.BaseModel
import kotlinx.parcelize.Parcelize

/**
 * TruckUiModel
 *
 * @property key String
 * @property plate String
 * @property info BaseModel
 * @property licenseExpiryDate String? Nullable
 * @property accessories List<BaseModel>
 * @constructor
 */
@Parcelize
data class TruckUiModel(
    val key: String,
    val plate: String,
    val info: BaseModel,
    val licenseExpiryDate: String?,
    val accessories: List<BaseModel>,
) : Parcelable {
    /**
     * A shared placeholder with no expiry date or accessories. Data class equality compares field
     * values, so any model with identical fields equals EMPTY.
     */
    companion object {
        /**
         * EMPTY TruckUiModel
         */
        val EMPTY = TruckUiModel(
            key = "",
            plate = "",
            info = BaseModel.getEmptyModel(),
            licenseExpiryDate = null,
            accessories = listOf()
        )
    }
}
