/*
 * Walks the user through the load details screen as a chain of one-target Spotlight tours on the
 * activity: how-to text, map, addresses, details, price and bids. Each step inflates a fresh
 * overlay, builds one Target around a view found on the activity, and starts its own Spotlight.
 * That target's onEnded starts the next step, so the order lives in those callbacks rather than in
 * one target list. The overlay's close button advances, its skip label ends the tour and reports
 * the step reached from currentSpotlightIndex, and the last step reports completion to the
 * listener.
 */
package com.elvinex.carrier.ui.activities.shipment_details

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.elvinex.carrier.R
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle

/**
 * Creating an instance starts the tour at once. Later steps read their target views' sizes only
 * when the previous step ends, so those views need to be laid out by then.
 */
class TutorialLoadDetails(
    private val context: Activity,
    private val tutorialInteractionListener: TutorialInteractionListener
) {
    /**
     * Overlay of the step on screen. Each step replaces it before calling
     * startSpotlightForTargets, which binds the buttons of this same overlay, and the onStarted
     * callbacks read the field rather than a local copy.
     */
    private lateinit var tutorialViewOverlay: View
    /**
     * Used only as the inflate parent for layout params; overlays are inflated with attachToRoot
     * false, so nothing is added to it.
     */
    private val tutorialRoot = FrameLayout(context)

    private val spotlightRectangleRadius = 20f
    /**
     * 1-based number of the step on screen, read when the user skips. Each onEnded raises it after
     * starting the next step, so it is 2 during the map step.
     */
    private var currentSpotlightIndex = 1

    init {
        showTutorialHowToStep()
    }

    /**
     * A zero-radius circle with no anchor cuts nothing out, so this step shows only its text over
     * the dimmed screen.
     */
    private fun showTutorialHowToStep() = with(context) {
        tutorialViewOverlay = layoutInflater
            .inflate(R.layout.layout_target_load_details_tutorial_bottom, tutorialRoot, false)
        startSpotlightForTargets(
            Target.Builder()
                .setShape(Circle(0f))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                            .setText(R.string.tutorial_how_to_request_load)
                    }

                    // The next step starts before the counter rises; the skip listener reads the
                    // counter only on click, so by then it sees the new value.
                    override fun onEnded() {
                        showTutorialMapStep()
                        incrementCurrentTargetIndex()
                    }
                })
                .build()
        )
    }

    private fun showTutorialMapStep() = with(context) {
        tutorialViewOverlay = layoutInflater
            .inflate(R.layout.layout_target_load_details_tutorial_bottom, tutorialRoot, false)
        // Found on the activity through with(context). Its height and width at this moment size
        // the cut-out, so a view not yet laid out gives a zero-size rectangle.
        val mapContainerView = findViewById<View>(R.id.fl_map)
        startSpotlightForTargets(
            Target.Builder()
                .setAnchor(mapContainerView)
                .setShape(
                    RoundedRectangle(
                        mapContainerView.height.toFloat(), mapContainerView.width.toFloat(),
                        spotlightRectangleRadius
                    )
                )
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                            .setText(R.string.tutorial_map)
                    }

                    override fun onEnded() {
                        showTutorialAddressesStep()
                        incrementCurrentTargetIndex()
                    }
                })
                .build()
        )
    }

    private fun showTutorialAddressesStep() = with(context) {
        tutorialViewOverlay = layoutInflater
            .inflate(R.layout.layout_target_load_details_tutorial_top, tutorialRoot, false)
        val mapContainerView = findViewById<View>(R.id.fl_addresses)
        startSpotlightForTargets(
            Target.Builder()
                .setAnchor(mapContainerView)
                .setShape(
                    RoundedRectangle(
                        mapContainerView.height.toFloat(), mapContainerView.width.toFloat(),
                        spotlightRectangleRadius
                    )
                )
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                            .setText(R.string.tutorial_addresses)
                    }

                    // The info block is scrolled into place before its step is built, so the
                    // anchor is read at its scrolled position.
                    override fun onEnded() {
                        focusOnView(findViewById<View>(R.id.fl_info))
                        showTutorialDetailsStep()
                        incrementCurrentTargetIndex()
                    }
                })
                .build()
        )
    }

    private fun showTutorialDetailsStep() = with(context) {
        tutorialViewOverlay = layoutInflater
            .inflate(R.layout.layout_target_load_details_tutorial_top, tutorialRoot, false)
        val mapContainerView = findViewById<View>(R.id.fl_info)
        startSpotlightForTargets(
            Target.Builder()
                .setAnchor(mapContainerView)
                .setShape(
                    RoundedRectangle(
                        mapContainerView.height.toFloat(), mapContainerView.width.toFloat(),
                        spotlightRectangleRadius
                    )
                )
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                            .setText(R.string.tutorial_details)
                    }

                    // Scrolls to the price block even when the price step will be skipped; the
                    // bids block is scrolled to afterwards in either case.
                    override fun onEnded() {
                        focusOnView(findViewById<View>(R.id.fl_price))
                        showTutorialPriceStep()
                        incrementCurrentTargetIndex()
                    }
                })
                .build()
        )
    }

    /**
     * Its top overlay layout is inflated even when the step is skipped, and the next step replaces
     * it.
     */
    private fun showTutorialPriceStep() = with(context) {
        tutorialViewOverlay = layoutInflater
            .inflate(R.layout.layout_target_load_details_tutorial_top, tutorialRoot, false)
        val mapContainerView = findViewById<View>(R.id.fl_price)
        // The price step is skipped when the price block is not laid out or hidden
        if (mapContainerView.width > 0 && mapContainerView.height > 0 &&
            mapContainerView.isVisible
        ) {
            startSpotlightForTargets(
                Target.Builder()
                    .setAnchor(mapContainerView)
                    .setShape(
                        RoundedRectangle(
                            mapContainerView.height.toFloat(), mapContainerView.width.toFloat(),
                            spotlightRectangleRadius
                        )
                    )
                    .setOverlay(tutorialViewOverlay)
                    .setOnTargetListener(object : OnTargetListener {
                        override fun onStarted() {
                            tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                                .setText(R.string.tutorial_check_price)
                        }

                        override fun onEnded() {
                            focusOnView(findViewById<View>(R.id.fl_bids))
                            showTutorialRequestLoadStep()
                            incrementCurrentTargetIndex()
                        }
                    })
                    .build()
            )
        } else {
            // With no price target this does the work of the price step's onEnded, including
            // counting the price step. Example: during details the counter is 4, this raises it to
            // 5 and the details onEnded raises it to 6, so the bids step reports 6 whether or not
            // price was shown.
            focusOnView(findViewById<View>(R.id.fl_bids))
            showTutorialRequestLoadStep()
            incrementCurrentTargetIndex()
        }
    }

    private fun showTutorialRequestLoadStep() = with(context) {
        tutorialViewOverlay = layoutInflater
            .inflate(R.layout.layout_target_load_details_tutorial_top, tutorialRoot, false)
        val mapContainerView = findViewById<View>(R.id.fl_bids)
        startSpotlightForTargets(
            Target.Builder()
                .setAnchor(mapContainerView)
                .setShape(
                    RoundedRectangle(
                        mapContainerView.height.toFloat(), mapContainerView.width.toFloat(),
                        spotlightRectangleRadius
                    )
                )
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text)
                            .setText(R.string.tutorial_request_load)
                    }

                    // Last step: no further spotlight is started, and the counter ends at 7 after
                    // the finish callback.
                    override fun onEnded() {
                        tutorialInteractionListener.onTutorialFinished()
                        incrementCurrentTargetIndex()
                    }
                })
                .build()
        )
    }

    /**
     * Each call builds and starts a separate Spotlight over the activity, so only one target is
     * ever in a tour. The close button's next() moves past that only target, and the target's
     * onEnded carries the chain to the next step.
     */
    private fun startSpotlightForTargets(vararg targets: Target) = with(context) {
        val spotlight = Spotlight.Builder(context)
            .setTargets(*targets)
            .setBackgroundColorRes(R.color.spotlightBackground)
            .build()
        spotlight.start()
        // Bound to tutorialViewOverlay as it stands now, so the caller must assign the step's
        // overlay before this call.
        tutorialViewOverlay.findViewById<View>(R.id.btn_close_target).setOnClickListener {
            spotlight.next()
        }
        tutorialViewOverlay.findViewById<View>(R.id.tv_close_spotlight).setOnClickListener {
            spotlight.finish()
            // Reports the number of the step the user left on; the tour moves on only through
            // onEnded callbacks, which this path leaves to the library.
            tutorialInteractionListener.onTutorialSkipped(currentSpotlightIndex)
        }
    }

    /**
     * Scrolls the activity's NestedScrollView so the given view's top edge lines up with the top
     * of the viewport, as far as the scroll range allows.
     */
    private fun focusOnView(targetView: View) {
        val mScrollView = context.findViewById<NestedScrollView>(R.id.scroll_view)
        // The scroll offset is the view's top edge in its parent's coordinates.
        mScrollView.scrollTo(0, targetView.top)
    }

    /**
     * Called once per step from each onEnded, and also from the price-skip path so that step
     * numbers stay fixed.
     */
    private fun incrementCurrentTargetIndex() {
        currentSpotlightIndex++
    }

    /**
     * Implemented by the host. onTutorialFinished comes after the bids step ends;
     * onTutorialSkipped gets the 1-based step on screen, from 1 for the how-to step to 6 for the
     * bids step.
     */
    interface TutorialInteractionListener {
        fun onTutorialFinished()
        fun onTutorialSkipped(currentSpotlightIndex: Int)
    }
}
