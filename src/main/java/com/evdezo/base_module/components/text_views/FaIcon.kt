/*
 * A text view that draws its text in a Font Awesome style taken from the iconStyle XML attribute
 * at construction. The style is applied through UtilitiesText.useFontAwesome, and setIconStyle
 * stores a new style and applies it again.
 */
package com.evdezo.base_module.components.text_views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evdezo.base_module.R
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.UtilitiesText

class FaIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var iconStyle = EnumFontType.Regular

    init {

        context.obtainStyledAttributes(attrs, R.styleable.FaIcon, 0, 0).run {
            // The attribute's int indexes EnumFontType.values(), so XML values must follow the
            // enum's declaration order; without the attribute, Regular is kept.
            iconStyle = EnumFontType.values()[getInt(R.styleable.FaIcon_iconStyle, iconStyle.ordinal)]

            recycle()
        }

        renderView()
    }

    private fun renderView() {
        UtilitiesText.useFontAwesome(context, this, iconStyle)
    }

    fun setIconStyle(type: EnumFontType) {
        iconStyle = type
        renderView()
    }
}
