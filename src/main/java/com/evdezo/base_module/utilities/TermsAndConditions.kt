/*
 * Builds a country-specific terms URL: each `with` overload narrows its input down to a country,
 * and the constructor stores that country with the base URL.
 */
package com.evdezo.base_module.utilities

import android.content.Context
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

class TermsAndConditions private constructor(private val country: EnumCountry, private val baseUrl: String) {

    /**
     * Recomputed on every read by plain concatenation, so baseUrl must already end with any
     * separator it needs.
     */
    val url: String
        get() = baseUrl + country.value

    companion object {
        @JvmStatic
        fun with(context: Context, appName: EnumAppName, url: String): TermsAndConditions {
            // Builds a new preference helper on each call just to read the stored country.
            return with(BaseModelPreferenceHelper(context, appName), url)
        }

        @JvmStatic
        fun with(preferenceHelper: BaseModelPreferenceHelper, url: String): TermsAndConditions {
            return with(preferenceHelper.country, url)
        }

        @JvmStatic
        fun with(country: EnumCountry, url: String): TermsAndConditions {
            return TermsAndConditions(country, url)
        }
    }

}
