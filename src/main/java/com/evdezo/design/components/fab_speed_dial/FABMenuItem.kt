/*
 * A LinearLayout row pairs a text label with an icon button, both inflated from
 * ViewFabMenuBinding. The label and icon come first from the fab_text and fab_icon XML attributes,
 * and callers can then replace either one. setLoading swaps the icon for a spinning progress
 * drawable, or back to a font icon, and toggles clickability to match.
 */
package com.evdezo.design.components.fab_speed_dial

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.evdezo.design.R
import com.evdezo.design.databinding.ViewFabMenuBinding
import com.evdezo.design.fontAwesome.FontDrawable
import android.widget.LinearLayout

class FABMenuItem @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : LinearLayout(context,attrs) {
	/**
	 * Passing this as the parent attaches the inflated label and icon directly under this layout.
	 */
	private val binding: ViewFabMenuBinding = ViewFabMenuBinding.inflate(LayoutInflater.from(context),this)

	init {
		// An unset attribute yields null, which leaves the label empty or the icon cleared;
		// recycle returns the TypedArray to its pool, so it must come after both reads.
		context.obtainStyledAttributes(attrs, R.styleable.FABMenuItem).apply {
			binding.tvText.text = getString(R.styleable.FABMenuItem_fab_text)
			binding.fabIcon.setImageDrawable(getDrawable(R.styleable.FABMenuItem_fab_icon))
			recycle()
		}
	}
	fun setText(fabText:String){
		binding.tvText.text = fabText
	}
	
	fun setDrawable(fabDrawable:Drawable){
		binding.fabIcon.setImageDrawable(fabDrawable)
	}
	/**
	 * color is a color resource id, resolved on each call; a new drawable is built every time, so
	 * a later call with false always replaces a running spinner.
	 */
	fun setLoading(isLoading:Boolean,icon:Int,color:Int){
		if (isLoading) {
			val progressDrawable = CircularProgressDrawable(context)
			progressDrawable.apply {
				centerRadius = 15f
				strokeWidth = 5f
				setColorFilter(ContextCompat.getColor(context,color), PorterDuff.Mode.SRC_IN)
				start()
			}
			binding.fabIcon.setImageDrawable(progressDrawable)
		} else {
			val icon= FontDrawable(context, icon, false, false)
			icon.setTextColor(ContextCompat.getColor(context,color))
			binding.fabIcon.setImageDrawable(icon)
		}
		// Disable the button while loading
		isClickable = !isLoading
	}
	
}
