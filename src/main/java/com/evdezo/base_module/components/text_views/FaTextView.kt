/*
 * A text view that shows a Font Awesome icon next to its text, set up from XML attributes or from
 * setters. Style and position are stored as enum ordinals, as XML enum attributes arrive as ints,
 * and are mapped back through the companion maps. Size and colour stay null when unset. Each
 * change renders again through setFaIcon with all stored values.
 */
package com.evdezo.base_module.components.text_views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.evdezo.base_module.R
import com.evdezo.design.fontAwesome.IconPosition
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.setFaIcon

open class FaTextView(context: Context, attributeSet: AttributeSet) :
    AppCompatTextView(context, attributeSet) {

    /**
     * The ordinal for Regular is the default when XML gives no iconStyle; Start is the default
     * position.
     */
    private var iconStyle: Int = IconStyle.Regular.ordinal
    private var iconPosition: Int = IconPosition.Start.ordinal
    private var image: String? = null
    private var iconSize: Float? = null
    private var iconColor: Int? = null

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.FaTextView).apply {
            image = getString(R.styleable.FaTextView_image)
            iconStyle = getInt(R.styleable.FaTextView_iconStyle, iconStyle)
            iconPosition = getInt(R.styleable.FaTextView_iconPosition, iconPosition)
            // A dimension of 0 counts as unset and becomes null, so no explicit size is passed.
            iconSize = getDimension(R.styleable.FaTextView_faIconSize, 0f).let {
                if (it == 0f) null else it
            }
            // A colour of 0, fully transparent, counts as unset, so it cannot be chosen from XML.
            iconColor = getColor(R.styleable.FaTextView_iconColor, 0).let {
                if (it == 0) null else it
            }
            // Without the image attribute, no icon is drawn, but the other attributes are still
            // stored for later setters.
            image?.let {
                setFaIcon(
                    view = this@FaTextView,
                    iconName = it,
                    iconStyle = styleMap[iconStyle],
                    iconPosition = positionMap[iconPosition],
                    iconSize = iconSize,
                    iconColor = iconColor
                )
            }
            recycle()
        }
    }


    fun setImage(image: String) {
        this.image = image
        setFaIcon(
            view = this,
            iconName = image,
            iconStyle = styleMap[iconStyle],
            iconPosition = positionMap[iconPosition],
            iconSize = iconSize,
            iconColor = iconColor
        )
    }

    /**
     * Without an image, the colour is only stored and is used by a later setImage call.
     */
    fun setIconColor(color: Int) {
        iconColor = color
        image?.let {
            setFaIcon(
                view = this,
                iconName = it,
                iconStyle = styleMap[iconStyle],
                iconPosition = positionMap[iconPosition],
                iconSize = iconSize,
                iconColor = iconColor
            )
        }
    }

    companion object {
        /**
         * An ordinal missing from these maps yields null for the style or position passed to
         * setFaIcon.
         */
        private val styleMap = mapOf(
            (IconStyle.Solid.ordinal to IconStyle.Solid),
            (IconStyle.Regular.ordinal to IconStyle.Regular),
            (IconStyle.Lite.ordinal to IconStyle.Lite)
        )

        private val positionMap = mapOf(
            (IconPosition.Start.ordinal to IconPosition.Start),
            (IconPosition.Top.ordinal to IconPosition.Top),
            (IconPosition.End.ordinal to IconPosition.End),
            (IconPosition.Bottom.ordinal to IconPosition.Bottom)
        )
    }
}
