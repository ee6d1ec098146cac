/*
 * Lists the kinds of filter and makes each constant Parcelable by writing only its name as a
 * string and restoring it with valueOf. Renaming a constant therefore breaks reading any parcel
 * written under the old name.
 */
package com.evdezo.transactions_api_module.ui.filter.presentation

import android.os.Parcel
import android.os.Parcelable

enum class FilterMode : Parcelable {
    TRUCK_TYPES,
    LOAD_TYPES,
    PICK_UP_CITIES,
    DROP_OFF_CITIES,
    LOAD_ID,
    BOOKING_NUMBER,
    CONTAINER_ID,
    FULFILLED_BY,
    STATUS,
    DATE_FROM,
    DATE_TO,

    COMMODITY,

    TAGS;

    companion object CREATOR : Parcelable.Creator<FilterMode> {
        override fun createFromParcel(parcel: Parcel): FilterMode {
            // A null string or an unknown name throws here rather than yielding a default
            // constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterMode?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }
}
