/*
 * Hosts the profile screen as a thin shell that hands its view, menu, lifecycle and analytics
 * hooks to a ProfileScreenBehavior obtained from the injector. The behavior is set in onCreate and
 * every later callback reads it, so that assignment must come first. Toolbar actions are optional:
 * the behavior decides whether the profile menu exists, and when it does, the behavior also
 * handles item clicks. API success callbacks are ignored.
 */
package com.elvinex.carrier.ui.activities.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.elvinex.carrier.R
import com.elvinex.carrier.injection.screen.home.more.profile.ProfileScreenBehavior
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.setTextColor

import java.util.ArrayList

class FragmentProfile : FragmentBaseNavigation() {
    private lateinit var behavior: ProfileScreenBehavior

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit field must be assigned here, since onCreate runs before onCreateView and
        // the menu callbacks, all of which read it.
        behavior = injector().provideScreenInjector()
            .provideProfileScreenInjector(this)
            .provideBehavior()

        // The fragment joins the options menu only when the behavior allows toolbar actions.
        if (behavior.shouldShowToolbarActions())
            setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (behavior.shouldShowToolbarActions())
            inflater.inflate(R.menu.menu_profile, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (behavior.shouldShowToolbarActions()){
            // The orange tint goes on the deactivate item from menu_profile, so it relies on that
            // menu having been inflated in onCreateOptionsMenu.
            val color = ContextCompat.getColor(requireContext(), R.color.orange)
            val deleteAccount = menu.findItem(R.id.action_deactivate)
            deleteAccount.setTextColor(color)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With toolbar actions on, the behavior alone decides whether a click is consumed, and the
        // base fragment never sees it.
        return if (behavior.shouldShowToolbarActions()) {
            behavior.onOptionsItemSelected(item)
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior.onViewCreated()
    }

    override fun getContentView(): Int = R.layout.fragment_profile

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The whole view comes from the behavior, not from the base fragment's inflation.
        return behavior.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The behavior is told only after the base class has torn the view down.
        behavior.onDestroyView()
    }

    /**
     * The analytics screen names, timer events and parameters below all come from the behavior.
     */
    override fun getScreenNameForLogging(): String? {
        return behavior.getScreenNameForLogging()
    }

    override fun getScreenTimerEvent(): String? {
        return behavior.getScreenTimerEvent()
    }

    override fun getScreenViewEventParams(): List<Pair<String, String>> {
        return behavior.getScreenViewEventParams()
    }

    override fun getScreenTimerEventParams(): ArrayList<MixPanelEventRequest> {
        return behavior.getScreenTimerEventParams()
    }

    override fun onSuccess(response: String, apiCode: Int) {
        // no-op
    }

}
