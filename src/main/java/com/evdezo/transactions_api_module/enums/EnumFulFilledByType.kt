/*
 * Maps fulfillment keys to constants that pair a key with a display string resource, with
 * NOT_FOUND as the result for unmatched keys. The two list getters build fresh lists on every
 * access from the constants declared before NOT_FOUND.
 */
package com.evdezo.transactions_api_module.enums

import android.os.Parcelable
import com.evdezo.transactions_api_module.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class EnumFulFilledByType(
    val key: String,
    val stringResourceId: Int
): Parcelable {
    EVDEZO("fbab26eb58a8479552", R.string.evdezo),
    MY_VENDORS("fbcda6678b4033ad6c", R.string.my_vendors),
    NOT_FOUND("", -1);

    companion object {
        @JvmStatic
        val availableTypes: List<EnumFulFilledByType>
            get() {
                val typesList = values()
                val availableTypes = arrayListOf<EnumFulFilledByType>()
                for(fulFillType in typesList) {
                    // Stops at NOT_FOUND, so it must stay the last constant; anything declared
                    // after it would be left out of both lists.
                    if(fulFillType == NOT_FOUND) break
                    availableTypes.add(fulFillType)
                }
                return availableTypes
            }

        @JvmStatic
        val availableTypesKeys: ArrayList<String>
            get() {
                val typesList = values()
                val availableTypesKeys = arrayListOf<String>()
                for(fulFillType in typesList) {
                    if(fulFillType == NOT_FOUND) break
                    availableTypesKeys.add(fulFillType.key)
                }
                return availableTypesKeys
            }

        @JvmStatic
        fun getTypeByKey(key: String): EnumFulFilledByType {
            // Exact, case-sensitive match; an unmatched key yields NOT_FOUND rather than null.
            return values().find { it.key == key } ?: NOT_FOUND
        }
    }
}
