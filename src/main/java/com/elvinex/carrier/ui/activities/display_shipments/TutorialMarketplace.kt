/*
 * Builds and at once runs a six-step Spotlight walkthrough over a shipment card screen, starting
 * as soon as an instance is constructed. The step builder inflates one shared overlay and creates
 * targets anchored on views from the host activity and the given item view. It then hands them in
 * order to a single Spotlight session. Each target's start callback rewrites the overlay text and
 * reports an event-name pair to the listener, and each end callback advances a one-based step
 * counter. The overlay's buttons either advance the session or finish it and report that counter
 * as the skip point.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.app.Activity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvinex.carrier.R
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.RoundedRectangle

class TutorialMarketplace(
    private val context: Activity,
    private val itemView: View,
    private val tutorialInteractionListener: TutorialInteractionListener
) {

    /**
     * Assigned at the top of showTutorialHowToStep, before any target or button touches it;
     * reading it earlier throws.
     */
    private lateinit var tutorialViewOverlay: View
    /**
     * Passed as the parent to inflate, so the layout is attached under this frame and inflate
     * returns the frame itself; lookups on the overlay search its children.
     */
    private val tutorialRoot = FrameLayout(context)
    /**
     * Starts at 1 so it names the showing step in one-based terms: after targets 1 and 2 end it
     * holds 3.
     */
    private var currentSpotlightIndex = 1
    /**
     * Filled in step order, and that order is the order Spotlight shows them.
     */
    var targets = arrayListOf<Target>()

    init {
        // Runs the whole tutorial from the constructor, so every anchor view must already be laid
        // out and measured when the object is created.
        showTutorialHowToStep()
    }

    private fun showTutorialHowToStep() {
        tutorialViewOverlay = context.layoutInflater.inflate(R.layout.layout_target_marketplace_tutorial, tutorialRoot)

        // How to request a load
        val target1 = Target.Builder().setShape(Circle(0f, 0L, DecelerateInterpolator(2f)))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    // This first target sets no anchor and uses a zero-radius circle with zero
                    // duration, so no area is cut out and only the text is shown.
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text).setText(R.string.tutorial_how_to_request_load)
                        tutorialInteractionListener.onSpotlightTargetStarted("View load card spotlight 1", "Time on load card spotlight 1")
                    }

                    override fun onEnded() {
                        // Each ending target moves the counter forward, keeping it in step with
                        // the target on screen.
                        incrementCurrentTargetIndex()
                    }
                }).build()
        targets.add(target1)

        // Pickup Address
        val locationsList = context.findViewById<RecyclerView>(R.id.layout_transaction_locations)
        // Row 0 of the locations list is used as the pickup entry; if that row is not laid out,
        // findViewByPosition returns null and the !! throws.
        val pickupRecyclerView = locationsList.layoutManager!!.findViewByPosition(0)!!

        // RoundedRectangle takes height before width, then a 20f corner radius and a 500 ms
        // animation, sized from the view's current measured bounds.
        val target2 = Target.Builder().setAnchor(pickupRecyclerView)
                .setShape(RoundedRectangle(pickupRecyclerView.height, pickupRecyclerView.width, 20f, 500L, DecelerateInterpolator(2f)))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text).setText(R.string.tutorial_pickup_address)
                        tutorialInteractionListener.onSpotlightTargetStarted("View load card spotlight 2", "Time on load card spotlight 2")
                    }

                    override fun onEnded() {
                        incrementCurrentTargetIndex()
                    }
                }).build()
        targets.add(target2)

        // Drop-off Address
        val numItems = locationsList.layoutManager!!.itemCount - 1
        // The last row sits at itemCount - 1: with one row this is 0 and pickup and drop-off
        // highlight the same view, while with no rows it is -1, giving null and a throw.
        val dropOffView = locationsList.layoutManager!!.findViewByPosition(numItems)!!

        val target3 = Target.Builder().setAnchor(dropOffView)
                .setShape(RoundedRectangle(dropOffView.height, dropOffView.width, 20f, 500L, DecelerateInterpolator(2f)))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text).setText(R.string.tutorial_dropoff_address)
                        tutorialInteractionListener.onSpotlightTargetStarted("View load card spotlight 3", "Time on load card spotlight 3")
                    }

                    override fun onEnded() {
                        incrementCurrentTargetIndex()
                    }
                }).build()
        targets.add(target3)

        // Check for price
        val priceExpandView = context.findViewById<View>(R.id.layout_transaction_pricing)

        // Found through the whole activity rather than the item view, so the first matching view
        // in the activity hierarchy is highlighted.
        val target4 = Target.Builder().setAnchor(priceExpandView)
                .setShape(RoundedRectangle(priceExpandView.height, priceExpandView.width, 20f, 500L, DecelerateInterpolator(2f)))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text).setText(R.string.tutorial_check_price)
                        tutorialInteractionListener.onSpotlightTargetStarted("View load card spotlight 4", "Time on load card spotlight 4")
                    }

                    override fun onEnded() {
                        incrementCurrentTargetIndex()
                    }
                }).build()
        targets.add(target4)

        // Check for truck type
        val truckTypeView = context.findViewById<View>(R.id.tv_transaction_truck_type)

        val target5 = Target.Builder().setAnchor(truckTypeView)
                .setShape(RoundedRectangle(truckTypeView.height, truckTypeView.width, 20f, 500L, DecelerateInterpolator(2f)))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text).setText(R.string.tutorial_check_truck_type)
                        tutorialInteractionListener.onSpotlightTargetStarted("View load card spotlight 5", "Time on load card spotlight 5")
                    }

                    override fun onEnded() {
                        incrementCurrentTargetIndex()
                    }
                }).build()
        targets.add(target5)

        // Click on the card to request the load
        val target6 = Target.Builder().setAnchor(itemView)
                .setShape(RoundedRectangle(itemView.height, itemView.width, 20f, 500L, DecelerateInterpolator(2f)))
                .setOverlay(tutorialViewOverlay)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        tutorialViewOverlay.findViewById<TextView>(R.id.tv_tutorial_text).setText(R.string.tutorial_click_on_card_to_request_load)
                        tutorialInteractionListener.onSpotlightTargetStarted("View load card spotlight 6", "Time on load card spotlight 6")
                    }

                    override fun onEnded() {
                        // Last target: the tutorial is complete
                        tutorialInteractionListener.onTutorialFinished()
                        // Here the listener's finish callback runs before the counter moves.
                        incrementCurrentTargetIndex()
                    }
                }).build()
        targets.add(target6)

        // Spreads the list into the vararg, keeping the step order.
        startSpotlightForTargets(*targets.toTypedArray())
    }


    private fun startSpotlightForTargets(vararg tutorialTargets: Target) {
        val spotlight = Spotlight.Builder(context)
                .setTargets(*tutorialTargets)
                .setBackgroundColorRes(R.color.spotlightBackground)
                .build()

        // The buttons live in the shared overlay, so wiring them once here covers every target.
        spotlight.start()

        tutorialViewOverlay.findViewById<View>(R.id.btn_close_target).setOnClickListener {
            // Moves the session to the following target.
            spotlight.next()
        }
        tutorialViewOverlay.findViewById<View>(R.id.tv_close_spotlight).setOnClickListener {
            spotlight.finish()
            // The counter is read after finish() is called, so it reflects whatever that call
            // triggered.
            tutorialInteractionListener.onTutorialSkipped(currentSpotlightIndex)
        }
    }

    private fun incrementCurrentTargetIndex() {
        currentSpotlightIndex++
    }

    /**
     * Step events pass a view event name and a matching timer name.
     */
    interface TutorialInteractionListener {
        fun onSpotlightTargetStarted(eventName: String, eventTimer: String)
        fun onTutorialSkipped(currentSpotlightIndex: Int)
        fun onTutorialFinished()
    }
}
