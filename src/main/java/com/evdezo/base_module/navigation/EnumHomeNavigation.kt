/*
 * Lists the home screen destinations. They are Parcelable by constant name, so a destination can
 * travel inside an Intent or Bundle and be rebuilt on the other side.
 */
package com.evdezo.base_module.navigation

import android.os.Parcel
import android.os.Parcelable

enum class EnumHomeNavigation : Parcelable {
    TO_CARRIERS_MAP_FRAGMENT,
    TO_MARKETPLACE_FRAGMENT,
    TO_MY_SHIPMENTS_FRAGMENT,
    TO_MORE_FRAGMENT,
    TO_WALLET_FRAGMENT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<EnumHomeNavigation> {
        override fun createFromParcel(parcel: Parcel): EnumHomeNavigation {
            // Expects a name written by writeToParcel; a null string or a name with no matching
            // constant makes the !! or valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EnumHomeNavigation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumHomeNavigation> = Creator()
    }
}
