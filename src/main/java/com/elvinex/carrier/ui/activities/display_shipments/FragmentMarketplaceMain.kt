/*
 * Shows one of two marketplace layouts, picked by whether the injector reports that the current
 * tier is "no tier". With no tier, a Compose waiting-list screen fills composeView, the normal
 * content is hidden, and tabs, pager setup and the options menu are all skipped. Otherwise a
 * ViewPager2 gets an adapter, a TabLayoutMediator names and icons each tab, and the menu offers
 * notification settings. The same tier check is repeated in onCreate, createView, onViewCreated
 * and onDestroyView, so setup and teardown of the tabs happen together or not at all.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentMarketplaceMainBinding
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.elvinex.partner.ui.activities.base.BindingView
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.design.fontAwesome.FontDrawable
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

class FragmentMarketplaceMain : FragmentBaseNavigation(), BindingView {

  private lateinit var binding: FragmentMarketplaceMainBinding
  /**
   * Kept so onDestroyView can detach it; null before onViewCreated attaches one and after the view
   * is destroyed.
   */
  private var tabLayoutMediator: TabLayoutMediator? = null

  override fun getContentView(): Int = R.layout.fragment_marketplace_main


  override fun onSuccess(response: String?, apiCode: Int) {}

  /**
   * Unlike createView, this replaces the given activity's whole content with the waiting-list
   * screen rather than filling composeView inside this layout.
   */
  fun setContent(activity: ComponentActivity) {
    activity.setContent {
      WaitingListWrapperScreen()
    }
  }

  override fun getContentBindingView(): View {
    binding = FragmentMarketplaceMainBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun createView(rootView: View) {
    // No-tier path: logs the view event, swaps content for the Compose waiting list, and returns
    // before the pager's direction or page limit is set.
    if (injector().isNoTier(SingletonCurrentTier.enumTiers)) {
      MixPanelLogHelper.mixPanelEvents(
        mixPanel,
        "Viewed marketplace waiting list screen"
      )
      binding.composeView.visibility = View.VISIBLE
      binding.content.visibility = View.GONE
      binding.composeView.setContent {
        WaitingListWrapperScreen()
      }
      return
    }
    when {
      // Direction comes from the stored locale rather than the system one, so tab order follows
      // the app language.
      EnumLocale.isRTL(
          preferenceHelper.locale
        ) -> binding.viewPagerMain.layoutDirection =
        View.LAYOUT_DIRECTION_RTL
      else -> binding.viewPagerMain.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }
    // Keeps one page on each side of the current one alive.
    binding.viewPagerMain.offscreenPageLimit = 1
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (injector().isNoTier(SingletonCurrentTier.enumTiers)) {
      return
    }

    val adapter = MainMarketplaceFragmentsAdapter(
      childFragmentManager,
      lifecycle,
      canShowMyShippersTab(),
      injector().personaType()
    )
    binding.viewPagerMain.adapter = adapter
    binding.tabLayoutMain.tabMode =
      when {
        // The count decides the tab mode, for example 3 tabs scroll while 2 share the fixed width.
        adapter.itemCount > 2 -> TabLayout.MODE_SCROLLABLE
        else -> TabLayout.MODE_FIXED
      }
    tabLayoutMediator = TabLayoutMediator(
      binding.tabLayoutMain,
      binding.viewPagerMain
    ) { tabItem, position ->
      when (position) {
        // The first tab is also selected here, so the screen opens on search.
        0 -> {
          tabItem.text = getString(R.string.search)
          tabItem.icon = getTabIconDrawable(com.evdezo.design.R.string.fa_search)
          tabItem.select()
        }

        // Position 1 depends on the same shippers check the adapter got: with saved shippers it is
        // My shippers and requests move to position 2, otherwise requests sit at 1.
        1 -> when {
          canShowMyShippersTab() -> {
            tabItem.text = getString(R.string.my_shippers)
            tabItem.icon = getTabIconDrawable(com.evdezo.design.R.string.fa_my_shippers)
          }

          else -> {
            tabItem.text = getString(R.string.requested_shipments)
            tabItem.icon = getTabIconDrawable(com.evdezo.design.R.string.fa_requests)
          }
        }

        2 -> {
          tabItem.text = getString(R.string.requested_shipments)
          tabItem.icon = getTabIconDrawable(com.evdezo.design.R.string.fa_requests)
        }
      }
    }
    tabLayoutMediator?.attach()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The menu is only registered when a tier exists, matching the waiting-list screen having no
    // toolbar actions.
    if (!injector().isNoTier(SingletonCurrentTier.enumTiers)) {
      setHasOptionsMenu(true)
    }

  }

  override fun onCreateOptionsMenu(
    menu: Menu,
    inflater: MenuInflater
  ) {
    inflater.inflate(R.menu.menu_marketplace, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.item_notification_settings -> {
        navigationHelper.goToNotificationSettings()
        true
      }

      else -> super.onOptionsItemSelected(
        item
      )
    }
  }

  /**
   * Draws a font-glyph icon from a string resource at 16sp. The color-state list tints it by
   * state, so selected and unselected tabs differ.
   */
  private fun getTabIconDrawable(faIconRes: Int): Drawable {
    val tabIcon = FontDrawable(requireContext(), getString(faIconRes), false, false)
    val colorStateList = ContextCompat.getColorStateList(
      requireContext(),
      R.color.selector_marketplace_tab_color
    )
    tabIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    tabIcon.setTextColor(colorStateList)
    return tabIcon
  }

  /**
   * True only when the stored shippers list is neither null nor empty.
   */
  private fun canShowMyShippersTab(): Boolean =
    !preferenceHelper.getShippers().isNullOrEmpty()

  override fun onDestroyView() {
    super.onDestroyView()
    // Mirrors onViewCreated: in no-tier mode no mediator or adapter was set, so there is nothing
    // to tear down.
    if (injector().isNoTier(SingletonCurrentTier.enumTiers)) {
      return
    }
    tabLayoutMediator?.detach()
    tabLayoutMediator = null
    // Clearing the adapter after detaching stops the pager from keeping the old adapter once the
    // view is gone.
    binding.viewPagerMain.adapter = null
  }
}
