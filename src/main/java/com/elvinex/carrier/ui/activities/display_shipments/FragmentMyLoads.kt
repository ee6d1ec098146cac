/*
 * Hosts the "my loads" screen: a tabbed pager whose setup and filter handling are delegated to a
 * behavior object. The behavior is built lazily from the host activity's intent and this
 * fragment's arguments, and it also supplies the pager adapter built on the child fragment
 * manager. onCreate first lets the behavior initialise, then onViewCreated sets up the menu, the
 * action bar and the pager. An OK result from the filter screen goes through the behavior, and its
 * callback switches between the tabs and the filter badge and reloads the pages. Child pages call
 * setViewEnabled to lock or unlock the whole screen.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI

import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentMyLoadsBinding
import com.elvinex.carrier.injection.screen.home.my_loads.MyLoadsScreenBehavior
import com.elvinex.carrier.injection.screen.home.my_loads.adapter.MyLoadsPagerAdapter
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.activities.base.ActivityBase
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.elvinex.carrier.utilities.ViewUtils
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.transactions_api_module.ui.pastloads.FragmentGroupedPODs

class FragmentMyLoads : FragmentBaseNavigation() , BindingView,
    FragmentDisplayShipments.IEnabledListener, FragmentGroupedPODs.IEnabledListener{

    private val behavior: MyLoadsScreenBehavior by lazy { injector().provideScreenInjector().provideMyLoadsScreenInjector(
        requireActivity().intent, requireArguments()).provideBehavior() }

    private val mSectionsPagerAdapter: MyLoadsPagerAdapter by lazy { behavior.getSectionPagerAdapter(childFragmentManager,requireContext(),this) }
    /**
     * Assigned only in getContentBindingView, so every method that touches the views needs that
     * call to have happened first.
     */
    private lateinit var binding: FragmentMyLoadsBinding
    /**
     * Assigned only in onCreateOptionsMenu; makeFilterBadgeVisible throws
     * UninitializedPropertyAccessException if called before the menu exists.
     */
    private lateinit var textBadge:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behavior.onCreate()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        behavior.apply {
            setHasOptionsMenu(hasOptionsMenu())
            (activity as ActivityBase).supportActionBar?.apply {
                show()
                title = getString(getScreenTitle())
            }
            onViewCreated(binding.container, binding.tabs,mSectionsPagerAdapter)
        }
    }

    override fun getContentView() = R.layout.fragment_my_loads
    override fun getContentBindingView(): View {
        binding= FragmentMyLoadsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        behavior.apply {

            // The lambda is handed to the behavior as the filter action and navigates to the
            // filter screen through navigationHelper.
            createOptionsMenu(menu, inflater) {
                navigateToFilterScreen(this@FragmentMyLoads, navigationHelper)

            }

            textBadge = initializeFilterBadgeView(menu)

        }
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A menu item whose id matches a navigation destination navigates there; any other item
        // falls back to the default handling.
        return NavigationUI.onNavDestinationSelected(item, findNavController()) || super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4 is the request code of the filter screen
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                // The callback flag picks the layout: false shows the tabs and hides the badge,
                // true hides the tabs and shows the badge. Either way the pages then reload with
                // the behavior's current display type and filter model.
                behavior.onFilterUpdate(data) {
                    if (!it) {
                        binding.tabs.visibility = View.VISIBLE
                        makeFilterBadgeVisible(false)
                    } else {
                        binding.tabs.visibility = View.GONE
                        makeFilterBadgeVisible(true)
                    }
                    mSectionsPagerAdapter.notifyDataSetChanged(behavior.enumDisplayTransactionsType, behavior.shipmentsFilterModel)
                }
            }
        }
    }

    override fun onSuccess(response: String, apiCode: Int) {

    }

    //region ===================== IEnabledListener Method() =====================
    override fun setViewEnabled(isEnabled: Boolean) {
       (activity as? MainActivity)?.setViewEnabled(isEnabled)
        // Together with the activity call above, one flag from a child page reaches the main
        // content tree, the pager's swipe paging and the nested scroll.
        ViewUtils.setViewAndChildrenEnabled(binding.mainContent, isEnabled)

        binding.container.setPagingEnabled(isEnabled)

        ViewUtils.setViewAndChildrenEnabled(binding.nestedScroll, isEnabled)
    }
    //endregion ===================== IEnabledListener Method() =====================

    override fun onResume() {
        // The as? cast makes this do nothing when the host is not a MainActivity.
        super.onResume()
        (context as? MainActivity)?.setElevationAppBar(true)
    }


    private fun makeFilterBadgeVisible(isVisible: Boolean) {
        if (isVisible)
            // GONE rather than INVISIBLE, so the hidden badge takes no space in the toolbar.
            textBadge.visibility = View.VISIBLE
        else textBadge.visibility = View.GONE

    }
}
