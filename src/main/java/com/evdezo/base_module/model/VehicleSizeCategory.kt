/*
 * Defines three vehicle size categories, each with a numeric id. They are Parcelable: a constant
 * is written as its name and read back through valueOf. getVehicleCategory turns an id back into a
 * constant.
 */
package com.evdezo.base_module.model

import android.os.Parcel
import android.os.Parcelable

enum class VehicleSizeCategory(val id: Int) : Parcelable {
    UnSpecified(0),
    Light(1),
    Heavy(2);

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VehicleSizeCategory> {

        /**
         * Throws if the parcel holds null, or a name that no constant matches.
         */
        override fun createFromParcel(parcel: Parcel): VehicleSizeCategory =
            parcel.readString().let { valueOf(it!!) }

        override fun newArray(size: Int): Array<VehicleSizeCategory?> =
            arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VehicleSizeCategory> = Creator()

        /**
         * An id with no match falls back to UnSpecified, so 7 gives UnSpecified.
         */
        fun getVehicleCategory(id: Int) = values().firstOrNull { it.id == id } ?: UnSpecified
    }
}
