/* Stand-in for Spotlight 2.0.x (tutorial overlay UI, not served by any registry): only the members the app calls. */
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/** The hole a target cuts into the dimmed screen, grown in over [duration]. */
interface Shape {
    val duration: Long
    val interpolator: TimeInterpolator

    /** Draws the hole around [point]; [value] goes from 0 to 1 while the hole grows. */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
