/*
 * A custom view that inflates its banner layout into itself and reads its text and mode from XML
 * attributes when it is built. The mode integer is matched against BannerModes ordinals to choose
 * a Font Awesome icon on the text view. WARNING is the default when no mode is given. setText and
 * setOnClickListener change the text and the click action later.
 */
package com.evdezo.base_module.components.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evdezo.base_module.R
import com.evdezo.base_module.databinding.ViewBannerBinding
import com.evdezo.design.fontAwesome.IconStyle
import com.evdezo.design.fontAwesome.setFaIcon

class Banner(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding = ViewBannerBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner)
        binding.apply {
            tvInfo.text = typedArray.getText(R.styleable.Banner_android_text)
            // Mode values follow the BannerModes declaration order, so 0 is WARNING and 1 is INFO.
            setBannerIcon(typedArray.getInt(R.styleable.Banner_mode, BannerModes.WARNING.ordinal))
        }
        typedArray.recycle()
    }

    private fun setBannerIcon(bannerMode: Int) {
        // Any other integer matches no branch and leaves the text view without an icon.
        when (bannerMode) {
            BannerModes.WARNING.ordinal -> {
                binding.tvInfo.setFaIcon(
                    faString = R.string.fa_exclamation_circle,
                    style = IconStyle.Solid
                )
            }
            BannerModes.INFO.ordinal -> {
                binding.tvInfo.setFaIcon(
                    faString = R.string.fa_info_circle,
                    style = IconStyle.Solid,
                    colorRes = R.color.orange_highlighted
                )
            }
        }
    }

    fun setText(text: CharSequence) {
        binding.tvInfo.text = text
    }

    /**
     * The listener goes on the text view, not on the banner frame itself.
     */
    fun setOnClickListener(clickCall: () -> Unit) {
        binding.tvInfo.setOnClickListener { clickCall() }
    }
}
