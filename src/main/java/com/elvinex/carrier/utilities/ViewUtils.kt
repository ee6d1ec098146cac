package com.elvinex.carrier.utilities

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /**
     * Enables or disables the view and every view inside it, so a screen can be locked while a
     * tutorial or request runs.
     */
    @JvmStatic
    fun setViewAndChildrenEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                setViewAndChildrenEnabled(view.getChildAt(index), enabled)
            }
        }
    }
}
