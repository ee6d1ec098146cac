/* Stand-in for Spotlight 2.0.x (tutorial overlay UI, not served by any registry): only the members the app calls. */
package com.takusemba.spotlight

import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

/** One step of a spotlight: where the hole is (window coordinates), its shape and the overlay shown. */
class Target internal constructor(
    internal val anchor: PointF,
    internal val shape: Shape,
    internal val overlay: View?,
    internal val listener: OnTargetListener?
) {

    class Builder {
        private var anchor = PointF(0f, 0f)
        private var shape: Shape = Circle(100f)
        private var overlay: View? = null
        private var listener: OnTargetListener? = null

        /** Centres the hole on the view as it lies in the window now. */
        fun setAnchor(view: View): Builder {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            return setAnchor(location[0] + view.width / 2f, location[1] + view.height / 2f)
        }

        fun setAnchor(x: Float, y: Float): Builder {
            anchor = PointF(x, y)
            return this
        }

        fun setShape(shape: Shape): Builder {
            this.shape = shape
            return this
        }

        fun setOverlay(overlay: View): Builder {
            this.overlay = overlay
            return this
        }

        fun setOnTargetListener(listener: OnTargetListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): Target = Target(anchor, shape, overlay, listener)
    }
}
