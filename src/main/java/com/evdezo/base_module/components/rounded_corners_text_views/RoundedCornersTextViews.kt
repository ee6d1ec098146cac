/*
 * Appends one wrap-content TextView, or chip, to a LinearLayout for each call, with padding and a
 * trailing margin sized from screen density.
 */
package com.evdezo.base_module.components.rounded_corners_text_views

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Adds short texts to a row as chips, each on the given background.
 */
class RoundedCornersTextViews(private val activity: Activity) {

    fun addRandomCornersText(container: LinearLayout, text: String?, @DrawableRes background: Int) {
        // 8dp in pixels. At density 2.0 this is 16 px for left, right and end margin, and half of
        // it, 8 px, for top and bottom.
        val padding = (8 * activity.resources.displayMetrics.density).toInt()
        container.addView(TextView(activity).apply {
            this.text = text
            setBackgroundResource(background)
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = padding }
        })
    }
}
