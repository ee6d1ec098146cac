/*
 * Stand-in for Spotlight 2.0.x (tutorial overlay UI, not served by any registry): only the
 * members the app calls. A dimmed layer over the activity's decor view cuts a hole for one target
 * at a time and shows that target's overlay view above it.
 */
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class Spotlight private constructor(
    private val activity: Activity,
    private val targets: List<Target>,
    @ColorInt private val backgroundColor: Int,
    private val duration: Long,
    private val interpolator: TimeInterpolator
) {

    private var layer: SpotlightLayer? = null
    private var current = -1

    /** Dims the screen and shows the first target. */
    fun start() {
        if (layer != null || targets.isEmpty()) return
        val newLayer = SpotlightLayer(activity, backgroundColor)
        layer = newLayer
        (activity.window.decorView as ViewGroup).addView(
            newLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        newLayer.alpha = 0f
        newLayer.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        show(0)
    }

    /** Ends the current target and shows the next one; after the last, the spotlight closes. */
    fun next() {
        val shown = layer ?: return
        val ended = targets[current]
        shown.clearTarget()
        if (current + 1 < targets.size) {
            ended.listener?.onEnded()
            // The listener may have finished this spotlight.
            if (layer != null) show(current + 1)
        } else {
            // The layer is removed at once here and in close, while the library fades the
            // spotlight out over the set duration before taking it off the screen.
            close()
            ended.listener?.onEnded()
        }
    }

    /** Closes the spotlight at once, without ending the current target. */
    fun finish() {
        if (layer != null) close()
    }

    /**
     * A new target's hole simply replaces the old one here; the library first plays the ending
     * target's shape shrinking away before the next one starts.
     */
    private fun show(index: Int) {
        current = index
        val target = targets[index]
        layer?.showTarget(target)
        target.listener?.onStarted()
    }

    private fun close() {
        val shown = layer ?: return
        shown.clearTarget()
        shown.animate().cancel()
        (shown.parent as? ViewGroup)?.removeView(shown)
        layer = null
        current = -1
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        @ColorInt
        private var backgroundColor = 0x99000000.toInt()
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)

        fun setTargets(vararg targets: Target): Builder = setTargets(targets.toList())

        fun setTargets(targets: List<Target>): Builder {
            this.targets = targets.toList()
            return this
        }

        fun setBackgroundColorRes(@ColorRes colorRes: Int): Builder {
            backgroundColor = ContextCompat.getColor(activity, colorRes)
            return this
        }

        fun setDuration(duration: Long): Builder {
            this.duration = duration
            return this
        }

        fun setAnimation(interpolator: TimeInterpolator): Builder {
            this.interpolator = interpolator
            return this
        }

        fun build(): Spotlight = Spotlight(activity, targets, backgroundColor, duration, interpolator)
    }
}

/** Draws the dimmed background with the current target's hole; the target's overlay lies above. */
private class SpotlightLayer(context: Context, @ColorInt private val dimColor: Int) : FrameLayout(context) {

    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var target: Target? = null
    private var growth: ValueAnimator? = null
    private var holeSize = 0f

    init {
        setWillNotDraw(false)
    }

    fun showTarget(target: Target) {
        this.target = target
        target.overlay?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            addView(overlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        holeSize = 0f
        growth = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = target.shape.duration
            interpolator = target.shape.interpolator
            addUpdateListener {
                holeSize = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun clearTarget() {
        growth?.cancel()
        growth = null
        target?.overlay?.let { removeView(it) }
        target = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val layerSave = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(dimColor)
        target?.let {
            val location = IntArray(2)
            getLocationInWindow(location)
            it.shape.draw(canvas, PointF(it.anchor.x - location[0], it.anchor.y - location[1]), holeSize, holePaint)
        }
        canvas.restoreToCount(layerSave)
    }
}
