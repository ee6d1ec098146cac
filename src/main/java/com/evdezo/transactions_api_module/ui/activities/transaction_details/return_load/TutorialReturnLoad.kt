/*
 * Runs a one-step Spotlight tutorial around the reference load view, and it starts as soon as the
 * object is constructed. The scroll view first moves to the target. A posted call then inflates
 * the overlay, builds a rounded rectangle sized to the view and starts Spotlight. The overlay's
 * close button finishes the spotlight and tells the listener the tutorial is over.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.return_load

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.evdezo.transactions_api_module.R

class TutorialReturnLoad(
    private val context: Activity,
    private val referenceLoadView: View,
    private val scrollView: NestedScrollView,
    private val tutorialInteractionListener: TutorialInteractionListener
) {
    /**
     * Never attached to the screen. It serves only as the parent for inflating the overlay, so the
     * overlay's root layout params are resolved.
     */
    private val tutorialRoot: FrameLayout = FrameLayout(context)
    /**
     * Assigned in showTutorial before the target or the close listener uses it.
     */
    private lateinit var tutorialViewOverlay: View
    private val spotlightRectangleRadius = 20f


    init {
        focusOnView(referenceLoadView)
    }

    private fun showTutorial() {
        tutorialViewOverlay =
            context.layoutInflater.inflate(R.layout.tutorial_return_load, tutorialRoot, false)

        // The shape takes height first, then width, from the view's current measured size. A view
        // not yet laid out gives a zero-sized highlight.
        val target1Builder = Target.Builder()
            .setAnchor(referenceLoadView)
            .setShape(
                RoundedRectangle(
                    referenceLoadView.height.toFloat(),
                    referenceLoadView.width.toFloat(),
                    spotlightRectangleRadius
                )
            )

        val target1 = target1Builder
            .setOverlay(tutorialViewOverlay)
            .setOnTargetListener(object : OnTargetListener {
                // The text is set when the target starts, not at inflation.
                override fun onStarted() {
                    tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                        .setText(R.string.tutorial_reference_load)
                }

                override fun onEnded() {

                }
            })
            .build()

        startSpotlightForTargets(target1)
    }

    private fun startSpotlightForTargets(vararg targets: Target) {
        val spotlight = Spotlight.Builder(context)
            .setTargets(*targets)
            .setBackgroundColorRes(R.color.spotlightBackground)
            .build()
        spotlight.start()
        // The close button belongs to the same overlay instance passed to the target, so this
        // listener acts on the visible tutorial.
        tutorialViewOverlay.findViewById<View>(R.id.btn_close_target).setOnClickListener {
            spotlight.finish()
            tutorialInteractionListener.onTutorialFinished()
        }
    }

    private fun focusOnView(targetView: View) {
        // top is measured from the view's direct parent, so it equals the scroll offset only when
        // that parent is the scroll view's content.
        val top = targetView.top
        // Scrolls to the target's top edge. The tutorial is posted so it runs after this
        // scroll, which places the anchor before the spotlight measures it.
        scrollView.scrollTo(0, top)
        scrollView.post {
            showTutorial()
        }
    }


    interface TutorialInteractionListener {
        fun onTutorialFinished()
    }
}
