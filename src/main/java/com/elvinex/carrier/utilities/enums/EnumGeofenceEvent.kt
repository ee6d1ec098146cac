/*
 * Lists the two geofence events, each with its own string value, and makes them Parcelable by
 * writing only the constant's name.
 */
package com.elvinex.carrier.utilities.enums

import android.os.Parcel
import android.os.Parcelable

enum class EnumGeofenceEvent(val value: String) : Parcelable {
    IN("gfe5uz9kawnxr"),
    OUT("gfe31tl2ax07h");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum name is written rather than value, because createFromParcel passes the read
        // string to valueOf.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<EnumGeofenceEvent> {
        override fun createFromParcel(parcel: Parcel): EnumGeofenceEvent {
            // A null read string or an unknown name throws here instead of producing a constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EnumGeofenceEvent?> {
            return arrayOfNulls(size)
        }
    }

}
