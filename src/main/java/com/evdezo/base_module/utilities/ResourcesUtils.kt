/*
 * Returns the text of a string resource ID through whichever implementation is passed in.
 */
package com.evdezo.base_module.utilities

import androidx.annotation.StringRes

interface ResourcesUtils {
    fun getString(@StringRes resId: Int): String
}
