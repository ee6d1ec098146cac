package com.evdezo.base_module.utilities.utilities_helper

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

object ViewUtils {

    /**
     * Enables or disables the view and everything inside it.
     */
    @JvmStatic
    fun setViewAndChildrenEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        (view as? ViewGroup)?.children?.forEach { setViewAndChildrenEnabled(it, enabled) }
    }
}
