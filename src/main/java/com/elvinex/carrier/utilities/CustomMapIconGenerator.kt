/*
 * Renders map marker bitmaps that pair a text label with a white font-icon glyph. The constructor
 * installs the info_window layout as the generator's content and keeps its image view. makeIcon
 * fills that view, then IconGenerator renders the whole layout with the text.
 */
package com.elvinex.carrier.utilities

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.maps.android.ui.IconGenerator
import com.elvinex.carrier.R
import com.evdezo.design.fontAwesome.FontDrawable

class CustomMapIconGenerator : IconGenerator {

    private val mImageView: ImageView
    private val context: Context

    constructor(context: Context) : super(context) {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.info_window, null)
        setContentView(view)
        mImageView = view.findViewById<ImageView>(R.id.image)
    }

    fun makeIcon(text: CharSequence, icon: Int): Bitmap {

        val dFont =
            FontDrawable(
                context,
                icon,
                true,
                false
            )
        dFont.setTextColor(ContextCompat.getColor(context, R.color.white))
        // The same image view serves every call, so each icon replaces the previous glyph before
        // rendering.
        mImageView.setImageDrawable(dFont)
        return super.makeIcon(text)
    }
}
