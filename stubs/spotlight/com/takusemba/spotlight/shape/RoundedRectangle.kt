/* Stand-in for Spotlight 2.0.x (tutorial overlay UI, not served by any registry): only the members the app calls. */
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator

/** A rectangle of the given size with rounded corners, centred on the anchor. */
class RoundedRectangle(
    private val height: Float,
    private val width: Float,
    private val radius: Float,
    override val duration: Long = 500L,
    override val interpolator: TimeInterpolator = DecelerateInterpolator(2f)
) : Shape {

    /** Takes view sizes in whole pixels, as TutorialMarketplace passes them. */
    constructor(height: Int, width: Int, radius: Float, duration: Long, interpolator: TimeInterpolator) :
        this(height.toFloat(), width.toFloat(), radius, duration, interpolator)

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        val halfWidth = width / 2 * value
        val halfHeight = height / 2 * value
        canvas.drawRoundRect(
            point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight,
            radius, radius, paint
        )
    }
}
