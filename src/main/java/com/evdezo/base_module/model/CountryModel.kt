/*
 * Describes a country as a BaseModel with an operating status, languages, a mobile number pattern
 * and a country enum. A lookup by key, ignoring case, returns the first match in list order and
 * otherwise falls back to an empty model instead of null.
 */
package com.evdezo.base_module.model

import android.os.Parcelable
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.enums.EnumCountryStatus
import com.evdezo.base_module.utilities.enums.EnumLocale
import kotlinx.parcelize.Parcelize

@Parcelize
class CountryModel(
    val baseModel: BaseModel?,
    var enumCountryStatus: EnumCountryStatus? = null,
    var defaultLanguage: EnumLocale = EnumLocale.English,
    var supportedLanguages: MutableList<EnumLocale> = mutableListOf(EnumLocale.English),
    var mobileRegex: String = "",
    var enumCountry: EnumCountry = EnumCountry.getDefaultCountry(),
): BaseModel(baseModel), Parcelable {

    companion object {
        @JvmStatic
        fun searchInCountryModelByKey(key: String?, arrayList: ArrayList<CountryModel>?): CountryModel {
            // A null list skips the loop and yields the empty fallback.
            if (arrayList != null) {
                for (i in arrayList.indices) {
                    if (arrayList[i].key.equals(key, true)) {
                        return arrayList[i]
                    }
                }
            }
            return emptyCountryModel
        }

        /**
         * This is a getter, so each access builds a new NotOperational instance, and changes made
         * to one returned copy never reach later callers.
         */
        val emptyCountryModel: CountryModel
            get() = CountryModel(BaseModel.getEmptyModel(), EnumCountryStatus.NotOperational)
    }
}
