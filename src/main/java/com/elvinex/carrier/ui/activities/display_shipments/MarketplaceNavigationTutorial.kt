/*
 * Runs a spotlight tutorial over the marketplace screen that highlights up to five views in a
 * fixed order: three tabs found by their visible label, the search box, then the notification
 * settings item. Callers register hooks with doBeforeTutorial and doAfterTutorial and then call
 * start, which runs the before hook, builds targets only for views currently on screen, and starts
 * the Spotlight. One inflated overlay is shared by every target; its buttons advance or close the
 * sequence, and each target rewrites the overlay text as it begins. Each target's end callback
 * compares a shared index with the target count to decide when to log completion and run the after
 * hook.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.app.Activity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.elvinex.carrier.R
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.evdezo.analytics.AnalyticsExt
import com.evdezo.analytics.model.eventOf
import com.evdezo.base_module.utilities.getString
import com.evdezo.transactions_api_module.ui.components.filter.TransactionSearchView

class MarketplaceNavigationTutorial(private val activity: Activity) {

    /**
     * Runs both when the user closes the tutorial early and when the final target ends; being
     * public, it can also be assigned directly instead of through doAfterTutorial.
     */
    var postTutorialAction: (() -> Unit) = {}
    private var preTutorialAction: (() -> Unit) = {}
    /**
     * One-based position of the target being shown, so with three targets the third end gives 3 >=
     * 3 and counts as completion.
     */
    var currentTargetIndex = 1
    private var targetCount = 0

    fun start() {
        preTutorialAction()
        // Inflated once and handed to every target as its overlay, so the click listeners set
        // below serve every step.
        val tutorialInteractionLayout = getInteractionOverlayView()

        val targets = mutableListOf<Target>()
        // Each getter returns null when its view is absent, so missing steps are skipped and the
        // list order is the order shown.
        getSearchTabTarget(tutorialInteractionLayout)?.apply {
            targets.add(this)
        }

        getMyShippersTabTarget(tutorialInteractionLayout)?.apply {
            targets.add(this)
        }

        getRequestsTabTarget(tutorialInteractionLayout)?.apply {
            targets.add(this)
        }

        getSearchBoxTarget(tutorialInteractionLayout)?.apply {
            targets.add(this)
        }

        getNotificationSettingsTarget(tutorialInteractionLayout)?.apply {
            targets.add(this)
        }

        // Set before the Spotlight starts so that onEnded can compare the running index against
        // it.
        targetCount = targets.size
        val spotLight = Spotlight.Builder(activity)
                .setBackgroundColorRes(R.color.spotlightBackground)
                .setTargets(targets)
                .build()

        spotLight.start()
        tutorialInteractionLayout.apply {
            // The empty listener makes the container clickable, so taps on the overlay background
            // are consumed and do not advance the tutorial.
            findViewById<View>(R.id.container_marketplace_tutorial).setOnClickListener { }
            findViewById<View>(R.id.btn_close_target).setOnClickListener {
                // Ends the current target, whose onEnded either bumps the index or, on the last
                // step, reports completion.
                spotLight.next()
            }

            findViewById<View>(R.id.tv_close_spotlight).setOnClickListener {
                // Early exit, so the after hook is called here directly and the event reports
                // Completed as false.
                spotLight.finish()
                postTutorialAction()
                AnalyticsExt.trackEvent(
                        eventOf(
                                "Exited Marketplace Tutorial",
                                "Completed" to "false"
                        )
                )
            }
        }
    }

    fun doBeforeTutorial(block: () -> Unit): MarketplaceNavigationTutorial {
        preTutorialAction = block
        return this
    }

    fun doAfterTutorial(block: () -> Unit): MarketplaceNavigationTutorial {
        postTutorialAction = block
        return this
    }

    private fun getInteractionOverlayView(): View {
        // With a non-null root, inflate attaches the layout to that new FrameLayout and returns
        // the FrameLayout, so lookups on the result search the inflated content.
        return activity.layoutInflater
                .inflate(R.layout.layout_target_marketplace_tutorial, FrameLayout(activity))
    }

    private fun getTabLayout(): TabLayout? {
        return activity.findViewById(R.id.tab_layout_main)
    }

    private fun getSearchView(): TransactionSearchView? {
        return activity.findViewById(R.id.v_transactions_search_view)
    }

    private fun getNotificationSettingsView(): View? {
        return activity.findViewById(R.id.item_notification_settings)
    }

    /**
     * Compares each tab's label with the given text ignoring case and returns the first match, or
     * null when there is no tab layout or no match.
     */
    private fun getTabNamed(tabName: String): View? {
        val tabLayout = getTabLayout()
        for (index in 0 until (tabLayout?.tabCount ?: 0)) {
            val tab = tabLayout?.getTabAt(index)
            // The template turns a null tab text into the string "null", so such tabs simply fail
            // to match.
            if (tab != null && "${tab.text}".equals(tabName, true)) {
                return tab.view
            }
        }
        return null
    }

    private fun getSearchTabTarget(tutorialInteractionLayout: View): Target? {
        val searchTabName = activity.getString(R.string.search)
        return getTabNamed(searchTabName)?.asSpotlightTarget(tutorialInteractionLayout) {
            it.text = it.getString(R.string.tutorial_marketplace_search_tab)
        }
    }

    private fun getMyShippersTabTarget(tutorialInteractionLayout: View): Target? {
        val searchTabName = activity.getString(R.string.my_shippers)
        return getTabNamed(searchTabName)?.asSpotlightTarget(tutorialInteractionLayout) {
            it.text = it.getString(R.string.tutorial_marketplace_my_shippers_tab)
        }
    }

    private fun getRequestsTabTarget(tutorialInteractionLayout: View): Target? {
        val searchTabName = activity.getString(R.string.requested_shipments)
        return getTabNamed(searchTabName)?.asSpotlightTarget(tutorialInteractionLayout) {
            it.text = it.getString(R.string.tutorial_marketplace_requests_tab)
        }
    }

    private fun getSearchBoxTarget(tutorialInteractionLayout: View): Target? {
        return getSearchView()?.asSpotlightTarget(tutorialInteractionLayout) {
            it.text = it.getString(R.string.tutorial_marketplace_search_box)
        }
    }

    private fun getNotificationSettingsTarget(tutorialInteractionLayout: View): Target? {
        // Passing true marks this as the last step, so its end always counts as completion even if
        // the index has not reached the count.
        return getNotificationSettingsView()?.asSpotlightTarget(tutorialInteractionLayout, true) {
            it.text = it.getString(R.string.tutorial_notification_settings)
        }
    }

    /**
     * Sizes the spotlight from the receiver's height and width at the moment the target is built,
     * so a view not yet laid out yields a zero-sized shape.
     */
    private fun View.asSpotlightTarget(
            tutorialInteractionLayout: View,
            lastTarget: Boolean = false,
            onTutorialStarted: (tutorialTextView: TextView) -> Unit
    ): Target {
        return Target.Builder()
                .setAnchor(this)
                .setShape(
                        RoundedRectangle(
                                height.toFloat(), width.toFloat(),
                                20f,
                                duration = 500L,
                                interpolator = DecelerateInterpolator(2f)
                        )
                )
                .setOverlay(tutorialInteractionLayout)
                .setOnTargetListener(object : OnTargetListener {
                    override fun onStarted() {
                        // Looked up on every start because all targets share this overlay and each
                        // one writes its own text into it.
                        val tutorialTextView: TextView =
                                tutorialInteractionLayout.findViewById(R.id.tv_tutorial_text)
                        onTutorialStarted(tutorialTextView)
                    }

                    override fun onEnded() {
                        // The notification settings target passes true. If that view is absent,
                        // the last shown step is recognised by its position in the list.
                        if (lastTarget || currentTargetIndex >= targetCount){
                            AnalyticsExt.trackEvent(
                                    eventOf(
                                            "Exited Marketplace Tutorial",
                                            "Completed" to "true"
                                    )
                            )
                            postTutorialAction()
                        } else {
                            // Only steps that are not last advance the index, which keeps it in
                            // step with the target now showing.
                            currentTargetIndex++
                        }
                    }
                })
                .build()
    }
}
