/*
 * Hosts a marketplace screen whose view and most lifecycle work are handed to a
 * MarketplaceScreenBehavior taken lazily from the screen injector. The injector is given this
 * fragment. onCreateView, onViewCreated, onActivityResult and onPause all forward to that
 * behavior. As the enabled listener, it turns input on or off in three places: the host
 * MainActivity, every view under mainContent, and the paging of container.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvinex.carrier.R
import com.elvinex.carrier.databinding.FragmentMarketplaceBinding
import com.elvinex.carrier.injection.screen.home.marketplace.behavior.MarketplaceScreenBehavior
import com.elvinex.carrier.ui.activities.MainActivity
import com.elvinex.carrier.ui.fragments.FragmentBaseNavigation
import com.elvinex.carrier.utilities.ViewUtils
import com.elvinex.partner.ui.activities.base.BindingView

class FragmentMarketplace : FragmentBaseNavigation(), BindingView,
    FragmentDisplayShipments.IEnabledListener {

    private lateinit var binding: FragmentMarketplaceBinding

    /**
     * Built on first access, which is the behavior.apply in onCreateView, so the injector is
     * queried once per fragment instance.
     */
    private val behavior: MarketplaceScreenBehavior by lazy {
        injector().provideScreenInjector().provideMarketplaceScreenInjector(this).provideBehavior()
    }

    override fun onSuccess(response: String?, apiCode: Int) {}

    override fun getContentView(): Int = R.layout.fragment_marketplace

    override fun getContentBindingView(): View {
        binding = FragmentMarketplaceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view returned here is dropped; the view shown is the one behavior.onCreateView
        // builds, after the options-menu flag is set.
        super.onCreateView(inflater, container, savedInstanceState)
        behavior.apply {
            setHasOptionsMenu(hasOptionsMenu)
            return onCreateView(layoutInflater)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar is hidden again after returning from another screen;
        // with no listener nothing happens.
        fragmentNavigationListener?.hideToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        behavior.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        behavior.onPause()
    }

    override fun onResume() {
        super.onResume()
        (context as? MainActivity)?.setElevationAppBar(true)
    }

    /**
     * Uses binding, so it must only be called after getContentBindingView has inflated it; earlier
     * calls throw UninitializedPropertyAccessException.
     */
    override fun setViewEnabled(isEnabled: Boolean) {
        (activity as? MainActivity)?.setViewEnabled(isEnabled)
        ViewUtils.setViewAndChildrenEnabled(binding.mainContent, isEnabled)
        // The pager's swiping follows the same flag, so a disabled screen can't change page
        // either.
        binding.container.setPagingEnabled(isEnabled)
    }
}
