/*
 * Draws one glyph string centred in its bounds, using a Paint whose typeface FontManager supplies
 * for the solid, lite or regular flags. Text colour is either a fixed int or a ColorStateList that
 * onStateChange re-resolves against the drawable state. Any alpha given to setAlpha is stored and
 * re-applied after each colour change, because assigning the paint colour also overwrites its
 * alpha. Intrinsic size comes from the measured glyph width and the font's ascent-to-descent
 * height at the current text size.
 */
package com.evdezo.design.fontAwesome

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.StringRes
import kotlin.math.ceil

/**
 * A drawable that draws one Font Awesome glyph ([faString]) in the solid, lite or regular
 * typeface, at a text size (16sp until set) and in a text colour, possibly state-dependent.
 */
class FontDrawable(
    context: Context?,
    private val faString: String,
    isSolid: Boolean,
    isLite: Boolean
) : Drawable() {

    /**
     * context!! throws on a null context before the string resource is resolved.
     */
    constructor(context: Context?, @StringRes faStringRes: Int, isSolid: Boolean, isLite: Boolean) :
        this(context, context!!.getString(faStringRes), isSolid, isLite)

    private val appContext: Context = context!!
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var colors: ColorStateList? = null
    /**
     * Null until setAlpha is called; after that it keeps its value across colour changes.
     */
    private var alphaOverride: Int? = null

    init {
        val fontType = when {
            // Solid takes precedence when both flags are true.
            isSolid -> EnumFontType.Solid
            isLite -> EnumFontType.Lite
            else -> EnumFontType.Regular
        }
        paint.typeface = FontManager.getTypeface(appContext, fontType)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_SIZE_SP)
    }

    fun setTextColor(color: Int) {
        colors = null
        paint.color = color
        // Paint's colour setter also replaces alpha, so the stored override is put back after it.
        alphaOverride?.let { paint.alpha = it }
        invalidateSelf()
    }

    fun setTextColor(colorStateList: ColorStateList?) {
        colors = colorStateList
        // A null list leaves the current paint colour as it is and makes the drawable stateless.
        colorStateList?.let { paint.color = it.getColorForState(state, it.defaultColor) }
        alphaOverride?.let { paint.alpha = it }
        invalidateSelf()
    }

    /** The size in sp. */
    fun setTextSize(size: Float) = setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

    fun setTextSize(unit: Int, size: Float) {
        paint.textSize = TypedValue.applyDimension(unit, size, appContext.resources.displayMetrics)
        invalidateSelf()
    }

    override fun getIntrinsicWidth(): Int = ceil(paint.measureText(faString)).toInt()

    /**
     * ascent is negative, so descent - ascent is the full glyph height; for example ascent -14.8
     * and descent 3.9 give ceil(18.7) = 19.
     */
    override fun getIntrinsicHeight(): Int = ceil(paint.fontMetrics.run { descent - ascent }).toInt()

    override fun draw(canvas: Canvas) {
        val b: Rect = bounds
        // Shifting the centre by half of (descent + ascent) centres the glyph vertically: with
        // centre 50, ascent -15 and descent 4, the baseline is 50 - (-11)/2 = 55.5.
        val baseline = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(faString, b.exactCenterX(), baseline, paint)
    }

    /**
     * True only when a stateful ColorStateList is set; a fixed int colour leaves the drawable
     * stateless.
     */
    override fun isStateful(): Boolean = colors?.isStateful == true

    override fun onStateChange(state: IntArray): Boolean {
        val list = colors ?: return false
        val color = list.getColorForState(state, list.defaultColor)
        // Returning false when the colour is unchanged tells the caller there is nothing to
        // redraw.
        if (color == paint.color) return false
        paint.color = color
        alphaOverride?.let { paint.alpha = it }
        return true
    }

    override fun setAlpha(alpha: Int) {
        alphaOverride = alpha
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val DEFAULT_SIZE_SP = 16f
    }
}
