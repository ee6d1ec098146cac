/*
 * Describes a vehicle as a BaseModel with an optional map icon and a size category. A lookup by
 * key, ignoring case, returns the first match in list order and otherwise falls back to an empty
 * vehicle rather than null.
 */
package com.evdezo.base_module.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class VehicleModel(
    val baseModel: BaseModel?,
    var mapIcon: String? = null,
    var vehicleSizeCategory: VehicleSizeCategory = VehicleSizeCategory.UnSpecified
) : BaseModel(baseModel), Parcelable {

    companion object {
        @JvmStatic
        fun searchInVehicleModelByKey(key: String?, arrayList: ArrayList<VehicleModel>?): VehicleModel {
            // A null list goes straight to the empty fallback.
            if (arrayList != null) {
                for (i in arrayList.indices) {
                    if (arrayList[i].key.equals(key, true)) {
                        return arrayList[i]
                    }
                }
            }
            return getEmptyVehicleModel()
        }

        /**
         * Builds a new instance on each call, with no icon and an UnSpecified size.
         */
        fun getEmptyVehicleModel(): VehicleModel {
            return VehicleModel(BaseModel.getEmptyModel())
        }
    }
}
