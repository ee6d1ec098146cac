/*
 * Defines the hooks a marketplace fragment hands its view work to: subclasses implement
 * onViewCreated, onPause and onActivityResult, and set up the filter state and pager adapter.
 * onCreateView must run first, because it assigns binding, and reading binding before then throws.
 * The fragment is held only weakly. The shipments filter model is derived from the subclass's
 * current filter state.
 */
package com.elvinex.carrier.injection.screen.home.marketplace.behavior

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.elvinex.carrier.databinding.FragmentMarketplaceBinding
import com.elvinex.carrier.injection.screen.home.marketplace.MarketplaceSectionsPagerAdapter
import com.elvinex.carrier.ui.activities.display_shipments.FragmentMarketplace
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.lazyMutable
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.UpdateRecentlyAppliedFilterUseCase
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.UpdateRecentlyAppliedFilterUseCaseImpl
import com.evdezo.transactions_api_module.ui.filter.presentation.mapper.FiltersMapper
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import java.lang.ref.WeakReference

abstract class MarketplaceScreenBehavior(client: FragmentMarketplace) {
    protected lateinit var binding: FragmentMarketplaceBinding
    protected var previousEvent: String? = null

    protected open var enumDisplayTransactionsType: EnumDisplayTransactionsType? = null

    /**
     * The fragment is held weakly, so this behavior does not by itself keep a disposed fragment
     * alive.
     */
    private val mClient = WeakReference(client)

    /**
     * Throws NullPointerException once the weak reference has been cleared, so code that runs
     * after the fragment is gone must not read this.
     */
    protected val fragment: FragmentMarketplace
        get() = mClient.get() ?: throw NullPointerException("Fragment disposed")

    /**
     * Inflates a fresh binding on each call and replaces the previous one, so any earlier root
     * view is no longer reachable through binding.
     */
    open fun onCreateView(inflater: LayoutInflater): View {
        binding = FragmentMarketplaceBinding.inflate(inflater)
        return binding.root
    }

    abstract fun onViewCreated()

    abstract fun onPause()

    abstract fun onActivityResult(requestCode: Int, @Suppress("UNUSED_PARAMETER") resultCode: Int, data: Intent?)

    protected val updateRecentlyAppliedFilter: UpdateRecentlyAppliedFilterUseCase by lazy {
        UpdateRecentlyAppliedFilterUseCaseImpl(EnumAppName.Carrier)
    }

    protected abstract var currentFilterState: CompositeFilterState?
    protected abstract var mSectionsPagerAdapter: MarketplaceSectionsPagerAdapter
    /**
     * Starts from FiltersMapper's mapping of whatever currentFilterState the subclass holds.
     * Because it is a var, the model can be replaced.
     */
    protected var shipmentsFilterModel : ShipmentsFilterModel by lazyMutable { FiltersMapper.toShipmentsFilter(currentFilterState) }

    open val hasOptionsMenu: Boolean = true
}
