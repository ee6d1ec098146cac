/*
 * Builds a Spotlight walkthrough over a list of target views and starts it as soon as it is
 * constructed. Every target gets its shape from its TutorialShape, and all targets share one
 * inflated overlay. When a target starts, the overlay's text view is refilled and repositioned for
 * that target. The overlay's next and skip buttons drive the shared Spotlight, and skip reports
 * the text shown last.
 */
package com.evdezo.base_module.components.tutorial

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle
import com.takusemba.spotlight.shape.Shape
import com.evdezo.base_module.R

class Tutorial(
    private val context: Activity,
    private val targetViews: List<TargetView>,
    @LayoutRes private val tutorialRootLayout: Int = R.layout.layout_tutorial,
    private val tutorialInterAction: ITutorialInterAction
) {

    /**
     * Container the overlay layout is inflated into. Because inflate attaches to it, the view
     * returned in setupTutorialRootView is this FrameLayout itself, not the layout's own root.
     */
    private val tutorialRoot: FrameLayout = FrameLayout(context)
    /**
     * Set by setupTutorialRootView, which buildTargets calls before any Target uses it. The same
     * overlay instance is passed to every target.
     */
    private lateinit var tutorialViewOverlay: View
    private val targets: ArrayList<Target> = ArrayList()
    /**
     * Text of the target most recently started, kept so the skip handler can pass it to
     * onSkipClicked. It stays empty until the first target starts.
     */
    private var currentTutorialText: String = ""

    /**
     * Construction itself starts the tutorial, so the activity and the target views must be ready
     * when the object is created.
     */
    init {
        buildTargets()
    }

    private fun setupTutorialRootView() {
        tutorialViewOverlay =
            context.layoutInflater.inflate(tutorialRootLayout, tutorialRoot)
    }

    /**
     * Rounded becomes a circle of the given radius. Rectangle becomes a rounded rectangle whose
     * height and width are read from the anchor view at build time.
     */
    private fun setTargetShape(targetView: TargetView): Shape {
        return when (val shape = targetView.shape) {
            is TutorialShape.Rounded -> Circle(shape.radius)
            is TutorialShape.Rectangle -> RoundedRectangle(
                targetView.view.height.toFloat(),
                targetView.view.width.toFloat(),
                shape.radius,
                shape.duration,
                shape.timeInterpolator
            )
        }
    }

    private fun buildTargets() {
        setupTutorialRootView()

        // Creates one Target per TargetView, in list order, which is the order Spotlight steps
        // through them.
        targetViews.forEach {
            targets.add(
                Target.Builder()
                    .setAnchor(it.view)
                    .setShape(setTargetShape(it))
                    .setOverlay(tutorialViewOverlay)
                    .setOnTargetListener(object : OnTargetListener {
                        // Runs each time this target becomes active, rewriting the shared text
                        // view for it.
                        override fun onStarted() {
                            val tvText: TextView? =
                                tutorialViewOverlay.findViewById(R.id.tv_tutorial_text)
                            currentTutorialText = it.text
                            tvText?.text = it.text
                            val layoutParams = tvText?.layoutParams as ConstraintLayout.LayoutParams
                            // Top attaches the text's bottom to the parent bottom with a 128-pixel
                            // bottom margin. Bottom attaches its top to the parent top with a
                            // 128-pixel top margin. Unsetting the opposite constraint and zeroing
                            // its margin keeps one target's layout from carrying over into the
                            // next.
                            when (it.position) {
                                TutorialTextPosition.Top -> {
                                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                    layoutParams.topMargin = 0
                                    layoutParams.bottomMargin = 128
                                }
                                TutorialTextPosition.Bottom -> {
                                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                                    layoutParams.topMargin = 128
                                    layoutParams.bottomMargin = 0
                                }
                            }
                            // Reassigning the params makes the view apply the changed constraints.
                            tvText?.layoutParams = layoutParams


                        }

                        // Called when Spotlight ends this target, for example after the next
                        // button advances.
                        override fun onEnded() = it.onTargetClick()
                    })
                    .build()
            )
        }

        startSpotlightForTargets(*targets.toTypedArray())
    }

    /**
     * Wires the overlay buttons to a single Spotlight instance and then starts it. The safe calls
     * let a layout omit either button.
     */
    private fun startSpotlightForTargets(vararg targets: Target) {
        val spotlight = Spotlight.Builder(context)
            .setTargets(*targets)
            .setBackgroundColorRes(R.color.spotlightBackground)
            .build()

        tutorialViewOverlay.findViewById<View>(R.id.btn_next)?.setOnClickListener {
            spotlight.next()
        }
        tutorialViewOverlay.findViewById<View>(R.id.btn_skip)?.setOnClickListener {
            // currentTutorialText still holds the text of the target that was on screen when skip
            // was pressed.
            spotlight.finish()
            tutorialInterAction.onSkipClicked(currentTutorialText)
        }

        spotlight.start()

        // To stop click listener of underlying views temporarily till spotlight is finished.
        tutorialViewOverlay.setOnClickListener { }
    }
}
