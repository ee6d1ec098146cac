/*
 * Reads string resources through the given Context.
 */
package com.evdezo.base_module.utilities

import android.content.Context

class ResourcesUtilsImpl(private val context: Context) :
    ResourcesUtils {

    override fun getString(resId: Int): String = context.getString(resId)
}
