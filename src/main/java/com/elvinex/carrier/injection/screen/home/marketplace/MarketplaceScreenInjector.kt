/*
 * Provides the marketplace screen with its screen behavior object.
 */
package com.elvinex.carrier.injection.screen.home.marketplace

import com.elvinex.carrier.injection.screen.home.marketplace.behavior.MarketplaceScreenBehavior

interface MarketplaceScreenInjector {
    fun provideBehavior(): MarketplaceScreenBehavior
}
