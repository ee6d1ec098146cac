/*
 * Tier enum whose entries carry a numeric index and a lookup key. findByKey turns a key string
 * into a tier, and the Parcelable support lets a tier travel in a Bundle by writing only its
 * constant name.
 */
package com.evdezo.scoring.scoring_dashboard.domain.model

import android.os.Parcel
import android.os.Parcelable

enum class EnumTiers(val index: Int, val key: String) : Parcelable {
    TierOne(1, "tgi43j98j8943f4434"),
    TierTwo(2, "tg8ds98f4jn23i3nuh"),
    TierThree(3, "tg3j238ej92832ui3h"),
    PTOne(4, "tg53f99439762cb95c"),
    PTTwo(5, "tgc7b7a47788eec2f4"),
    PTThree(6, "tga0134f6ef598a589"),
    NoTier(7, "");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the constant name is written, so createFromParcel restores the same enum instance
        // through valueOf, and renaming a constant changes what is read back.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumTiers> = object : Parcelable.Creator<EnumTiers> {
            override fun createFromParcel(parcel: Parcel): EnumTiers {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<EnumTiers?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun findByKey(key: String): EnumTiers {
            // Case-insensitive scan in declaration order; the first match wins, and an unknown key
            // gives NoTier instead of throwing.
            return values().find {
                it.key.equals(key, ignoreCase = true)
            } ?: NoTier
        }
    }
}
