/*
 * A framed slot for one document photo, with a hint and a Font Awesome action icon. The image
 * property drives the state. A bitmap is shown through Glide and turns the icon into a remove
 * glyph. Null clears the image, shows the camera glyph and restores the dashed grey frame. The
 * icon's current text decides what a click does, and a click on the container runs whatever
 * callback openCameraDelegate registered. isValid colours the frame green or red as a side effect,
 * and that colour stays until image is set to null.
 */
package com.evdezo.design.components.document

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.evdezo.design.R
import com.evdezo.design.databinding.DocumentHolderViewBinding
import com.evdezo.design.fontAwesome.EnumFontType
import com.evdezo.design.fontAwesome.IconPosition
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.UtilitiesText
import com.evdezo.design.fontAwesome.setFaIcon

class DocumentViewHolder(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding: DocumentHolderViewBinding =
        DocumentHolderViewBinding.inflate(LayoutInflater.from(context), this, true)

    var hint: String
        get() = binding.tvHint.text.toString()
        set(value) {
            binding.tvHint.text = value
        }

    var image: Bitmap? = null
        /**
         * Renamed on the JVM so the generated setter does not clash with the explicit
         * setImage(Bitmap?) function below.
         */
        @JvmName("putImage") set(value) {
            field = value
            binding.ivDocument.isVisible = value != null
            if (value != null) {
                Glide.with(this).asBitmap()
                    .load(UtilitiesImages.getBytesFromBitmap(value))
                    .into(binding.ivDocument)
                binding.faRemove.setText(R.string.fa_false)
            } else {
                Glide.with(this).clear(binding.ivDocument)
                binding.faRemove.setText(R.string.fa_camera)
                binding.ivDocument.isVisible = false
                binding.rootContainer.setBackgroundResource(R.drawable.rectangle_dashed_stroke_grey)
            }
        }

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.DocumentViewHolder
        )
        hint = a.getString(R.styleable.DocumentViewHolder_documentHint) ?: ""
        UtilitiesText.useFontAwesome(context, binding.faRemove, EnumFontType.Lite)
        // Running the setter puts the view in its empty state: camera glyph, hidden image and
        // dashed frame.
        image = null
        binding.faRemove.setOnClickListener {
            // Compares the glyph text to tell the two states apart. With an image shown, a click
            // removes it; otherwise the click is forwarded to the container so the camera callback
            // runs.
            if (binding.faRemove.text.toString() == context.getString(R.string.fa_false)) {
                image = null
            } else {
                binding.rootContainer.performClick()
            }
        }
        // Typed attributes must be recycled after reading; the hint string was already copied out
        // above.
        a.recycle()
    }

    fun isValid(): Boolean {
        val isValid = image != null
        if (isValid) {
            binding.rootContainer.setBackgroundResource(R.drawable.rectangle_stroke_green)
        } else {
            binding.rootContainer.setBackgroundResource(R.drawable.rectangle_stroke_red)
        }
        return isValid
    }

    fun setImage(bitmap: Bitmap?) {
        image = bitmap
    }

    fun openCameraDelegate(callBack: () -> Unit) {
        binding.rootContainer.setOnClickListener { callBack.invoke() }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.rootContainer.isEnabled = enabled
        binding.ivDocument.isEnabled = enabled
        binding.tvHint.isEnabled = enabled
        binding.faRemove.isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        // Also reports false if only the inner container was disabled.
        return super.isEnabled() && binding.rootContainer.isEnabled
    }

    fun showMissingFieldIndicator(showIndicator: Boolean) {
        if (showIndicator) {
            binding.tvHint.setFaIcon(
                R.string.fa_exclamation_circle,
                IconStyle.Solid,
                IconPosition.End,
                R.color.red_dark
            )
        } else {
            // Removes all four relative compound drawables, which takes off the indicator icon set
            // above.
            binding.tvHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }
}
